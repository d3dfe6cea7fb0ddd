/*
 * Glide module that makes decoding prefer RGB_565 and puts the disk cache in a size-capped folder
 * of the app's internal cache. It registers no extra components.
 */
package com.telbelio.app.ahuitu.util.ImageHelper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class SimpleGlideModule implements GlideModule {
    //最大容量
    public static final int MAX_CACHE_BYTES = 150000000;

    public static final String CACHE_DIR_NAME = "image_cache";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        // The cache lives in the image_cache folder and is capped at 150,000,000 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,CACHE_DIR_NAME, MAX_CACHE_BYTES));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
