/*
 * Glide bitmap transformation that rotates each decoded bitmap by a fixed number of degrees and
 * keys its cache entries on that angle.
 */
package com.telbelio.app.ahuitu.util.ImageHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RotateTransformation extends BitmapTransformation {

    private float rotation = 0f;

    public RotateTransformation(Context context, float rotation) {
        super(context);
        this.rotation = rotation;
    }

    /**
     * Rotation stays 0 with this constructor, so the content is left unrotated.
     */
    public RotateTransformation(BitmapPool pool) {
        super(pool);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix m = new Matrix();
        m.postRotate(rotation);
        // Output size follows the rotated source, not outWidth or outHeight. For example, 90
        // degrees on a 400x300 bitmap gives 300x400, with filtering on.
        return Bitmap.createBitmap(toTransform,0,0,toTransform.getWidth(),toTransform.getHeight(),m,true);
    }

    @Override
    public String getId() {
        // Instances with the same angle produce the same id and therefore share cached results.
        return ""+rotation;
    }
}
