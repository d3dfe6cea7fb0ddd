/*
 * Clips the normal ImageView drawing to a circle centred in the view, whose radius is half the
 * shorter side. Each onDraw rebuilds the path from the current size, saves the canvas, clips it,
 * draws, and then restores it.
 */
package com.telbelio.app.ahuitu.ui.hcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像): 图片只画在以控件中心为圆心、短边一半为半径的圆内.
 */
public class RoundImageView extends ImageView {

    /**
     * One Path is reused across draws instead of allocating a new one in onDraw, so it is reset
     * before each use.
     */
    private final Path mClipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mClipPath.reset();
        // For a 200x120 view the centre is (100,60) and the radius is 60, so the side strips stay
        // empty.
        mClipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        int count = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so drawing after this call is not cut.
        canvas.restoreToCount(count);
    }
}
