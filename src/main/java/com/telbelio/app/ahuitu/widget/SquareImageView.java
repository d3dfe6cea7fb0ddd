/*
 * Subclass of ui.widget.SquareImageView that only forwards the three constructors, so layouts can
 * use either package name for the same view.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 正方形的 ImageView, 与 ui.widget.SquareImageView 相同.
 */
public class SquareImageView extends com.telbelio.app.ahuitu.ui.widget.SquareImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
