package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 随滚动渐显的标题：progress 从 0（不可见）到 1（完全显示）
 */
public class TitileTextView extends TextView {

    public TitileTextView(Context context) {
        super(context);
    }

    public TitileTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleProgress(String title, float progress) {
        setText(title);
        setAlpha(Math.max(0f, Math.min(1f, progress)));
    }
}
