/*
 * Serializable bundle of width, height, margin, quality and an enabled flag. The constructor is
 * private, so instances come only from the nested Builder. Each Builder setter writes straight
 * into one shared instance and returns the builder for chaining. build() hands back that same
 * instance.
 */
package com.telbelio.app.ahuitu.util.camera.model;

import java.io.Serializable;

public class RequestOptions implements Serializable {
    private int width;
    private int height;
    private int margin;
    private int quality;
    private boolean enabled;

    /**
     * Unset ints stay at 0 and enabled stays false unless the Builder sets them.
     */
    private RequestOptions() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Builder
     */
    public static class Builder {
        private RequestOptions options;

        public Builder() {
            // Each Builder owns exactly one options object for its whole life.
            options = new RequestOptions();
        }

        public Builder setWidth(int width) {
            options.setWidth(width);
            return this;
        }

        public Builder setHeight(int height) {
            options.setHeight(height);
            return this;
        }

        public Builder setMargin(int margin) {
            options.setMargin(margin);
            return this;
        }

        public Builder setQuality(int quality) {
            options.setQuality(quality);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            options.setEnabled(enabled);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. A setter called after build() therefore
         * also changes the object already returned, and calling build() twice yields the same
         * object.
         */
        public RequestOptions build() {
            return options;
        }
    }
}
