/*
 * Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco): the members the
 * app calls, over the stand-in SimpleDraweeView, which needs no initialize.
 */
package com.facebook.drawee.backends.pipeline;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {

    public static Supplier<PipelineDraweeControllerBuilder> getDraweeControllerBuilderSupplier() {
        return new Supplier<PipelineDraweeControllerBuilder>() {
            @Override
            public PipelineDraweeControllerBuilder get() {
                return new PipelineDraweeControllerBuilder();
            }
        };
    }

    public static ImagePipeline getImagePipeline() {
        return new ImagePipeline();
    }
}
