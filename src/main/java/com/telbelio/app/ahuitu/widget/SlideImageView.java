/*
 * ImageView whose top margin can be changed at runtime through setNewMargin.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 可以改变上边距的图片，首页滑动时用它把背景图移开
 */
public class SlideImageView extends ImageView {

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 上边距设为 margin 像素；没有布局参数时不做任何事
     */
    public void setNewMargin(int margin) {
        // The instanceof test is false for null and for params without margins, such as plain
        // ViewGroup.LayoutParams; setLayoutParams then requests a new layout so the shift takes
        // effect.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.topMargin = margin;
            setLayoutParams(params);
        }
    }
}
