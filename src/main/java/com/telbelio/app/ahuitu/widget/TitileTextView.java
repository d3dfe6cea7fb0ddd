/*
 * Shows a title whose opacity and vertical offset follow one progress value, so it fades in while
 * sliding up into place.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 随页面滚动出现的标题：fraction 0 时不可见、在下方，1 时完全显示在原位
 */
public class TitileTextView extends AppCompatTextView {

    public TitileTextView(Context context) {
        super(context);
    }

    public TitileTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitileTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextAndFraction(String text, float fraction) {
        // Clamps the input to 0..1; for example 0.25 with a height of 40 px gives alpha 0.25 and
        // an offset of 30 px downward, and 1.5 behaves like 1.
        float f = Math.max(0f, Math.min(1f, fraction));
        setText(text);
        setAlpha(f);
        // Uses the current height, so before layout (height 0) only the alpha changes.
        setTranslationY((1f - f) * getHeight());
    }

    public void setTitleProgress(String text, float fraction) {
        setTextAndFraction(text, fraction);
    }
}
