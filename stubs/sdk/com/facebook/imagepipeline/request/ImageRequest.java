/*
 * Stand-in for Fresco's ImageRequest: the picture's URI and its decode options.
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;

/**
 * Holds only the URI and decode options, unlike Fresco.
 */
public class ImageRequest {

    private final Uri mSourceUri;
    private final ImageDecodeOptions mDecodeOptions;

    ImageRequest(Uri sourceUri, ImageDecodeOptions decodeOptions) {
        mSourceUri = sourceUri;
        mDecodeOptions = decodeOptions;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public ImageDecodeOptions getImageDecodeOptions() {
        return mDecodeOptions;
    }
}
