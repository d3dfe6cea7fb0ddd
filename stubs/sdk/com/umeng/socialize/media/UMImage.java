/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): an image to share, from a URL
 * or from a drawable resource. It only holds the source; nothing is loaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
