/*
 * Makes the round image view from ui.hcontrol available under this package; each constructor
 * passes its arguments straight to that parent and adds nothing.
 */
package com.telbelio.app.ahuitu.widget.hcontrol;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片(头像), 与 ui.hcontrol.RoundImageView 相同.
 */
public class RoundImageView extends com.telbelio.app.ahuitu.ui.hcontrol.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
