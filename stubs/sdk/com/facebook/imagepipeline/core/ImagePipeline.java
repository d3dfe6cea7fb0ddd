/*
 * Stand-in for Fresco's ImagePipeline. The stand-in SimpleDraweeView keeps no cache, so there is
 * nothing to evict: the next load reads the picture again.
 */
package com.facebook.imagepipeline.core;

import android.net.Uri;

public class ImagePipeline {

    public void evictFromCache(Uri uri) {
    }
}
