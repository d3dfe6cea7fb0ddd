/*
 * Stand-in for Fresco's ImageRequestBuilder.
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;

public class ImageRequestBuilder {

    private final Uri mSourceUri;
    /**
     * Null unless set, unlike Fresco.
     */
    private ImageDecodeOptions mDecodeOptions;

    private ImageRequestBuilder(Uri sourceUri) {
        mSourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setImageDecodeOptions(ImageDecodeOptions options) {
        mDecodeOptions = options;
        return this;
    }

    /**
     * Fresco's build throws on null source.
     */
    public ImageRequest build() {
        return new ImageRequest(mSourceUri, mDecodeOptions);
    }
}
