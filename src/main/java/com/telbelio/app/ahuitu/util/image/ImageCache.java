/*
 * Removes an image address from Fresco's memory and disk caches, so the next display of the same
 * address downloads it again; the String form parses the address and calls the Uri form.
 */
package com.telbelio.app.ahuitu.util.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 图片地址不变而内容已换(如刚上传的头像、背景)时, 从 Fresco 的缓存中去掉旧图, 下次显示时重新下载.
 */
public class ImageCache {

    public static void cache(Uri uri) {
        Fresco.getImagePipeline().evictFromCache(uri);
    }

    public static void cache(String url) {
        cache(Uri.parse(url));
    }
}
