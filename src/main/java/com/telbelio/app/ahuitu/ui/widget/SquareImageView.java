/*
 * Forces the image view to be square: it keeps the width that the normal measurement produces and
 * reuses it as the height.
 */
package com.telbelio.app.ahuitu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的 ImageView: 高度总是等于测量出的宽度.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        // The height spec is ignored here, so a 300 px wide view is 300 px tall even if its layout
        // asks for less.
        setMeasuredDimension(size, size);
    }
}
