/*
 * TagGroup subclass that only forwards the three standard view constructors, so it creates, wraps
 * and lays out tags exactly as TagGroup does.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索页的热门、历史关键词组：即 TagGroup
 */
public class SearchTagGroup extends TagGroup {

    public SearchTagGroup(Context context) {
        super(context);
    }

    public SearchTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
