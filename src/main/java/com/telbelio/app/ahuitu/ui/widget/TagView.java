/*
 * Keeps a checked flag for a tag and shows it through both the selected state and a swapped
 * background. setCheckEnable is the same call as setChecked.
 */
package com.telbelio.app.ahuitu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

/**
 * 标签: 一个可选中的文本, 选中与未选中用不同的背景显示.
 */
public class TagView extends TextView {

    private boolean mChecked = false;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        // The background is swapped on every call alongside setSelected, so both selector-based
        // styling and this fixed pair of drawables follow the flag.
        setBackgroundResource(checked ? R.drawable.tag_checked_pressed : R.drawable.pop_shape_bottom);
    }

    /**
     * 点击切换时使用, 与 setChecked 相同.
     */
    public void setCheckEnable(boolean enable) {
        setChecked(enable);
    }

    public boolean isChecked() {
        return mChecked;
    }
}
