/*
 * TagGroup that can pin one extra TextView at index 0. setTextView swaps that view in, and setTags
 * adds it again after the parent's removeAllViews has cleared every child.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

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

    private TextView textView;

    /**
     * 把这个标签放到最前面（换掉之前放的；setTags 之后仍在最前面）
     */
    public void setTextView(TextView textView) {
        if (this.textView != null) {
            // Removing the previous view first means that passing the current view again does not
            // make addView fail on a view that already has a parent.
            removeView(this.textView);
        }
        this.textView = textView;
        addView(textView, 0);
    }

    @Override
    public void setTags(List<String> tags) {
        super.setTags(tags);
        if (textView != null) {
            // super.setTags has just removed the pinned view, so it is added again at the front
            // ahead of the new tags.
            addView(textView, 0);
        }
    }
}
