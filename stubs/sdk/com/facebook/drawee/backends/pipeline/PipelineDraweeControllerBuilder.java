/*
 * Stand-in for Fresco's PipelineDraweeControllerBuilder: builds a controller for the request's URI.
 */
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {

    private ImageRequest mRequest;

    /**
     * Ignores oldController, unlike Fresco, which can reuse it.
     */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
        mRequest = request;
        return this;
    }

    public DraweeController build() {
        return new DraweeController(mRequest == null ? null : mRequest.getSourceUri());
    }
}
