/*
 * Stand-in for Fresco's ImageDecodeOptionsBuilder.
 */
package com.facebook.imagepipeline.common;

/**
 * Only forceStaticImage is kept, unlike Fresco.
 */
public class ImageDecodeOptionsBuilder {

    private boolean mForceStaticImage;

    public ImageDecodeOptionsBuilder setForceStaticImage(boolean forceStaticImage) {
        mForceStaticImage = forceStaticImage;
        return this;
    }

    public ImageDecodeOptions build() {
        return new ImageDecodeOptions(mForceStaticImage);
    }
}
