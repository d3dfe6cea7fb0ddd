/*
 * Stand-in for Fresco's ImageDecodeOptions. The stand-in SimpleDraweeView decodes with
 * BitmapFactory, which always gives a still picture (the first frame).
 */
package com.facebook.imagepipeline.common;

public class ImageDecodeOptions {

    public final boolean forceStaticImage;

    ImageDecodeOptions(boolean forceStaticImage) {
        this.forceStaticImage = forceStaticImage;
    }
}
