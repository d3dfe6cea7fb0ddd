package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 详情页的关键词组：TagGroup，另可在最前面放一个话题标签（setTextView）
 */
public class NewTagGroup extends TagGroup {

    public NewTagGroup(Context context) {
        super(context);
    }

    public NewTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 把这个标签放到最前面（setTags 会清掉它）
     */
    public void setTextView(TextView textView) {
        addView(textView, 0);
    }
}
