/*
 * Keeps a FragmentTabHost on its current tab when the tag set through setNoTabChangedTag is
 * selected, by switching back to the last tag that changed tabs normally; any other tag changes
 * the fragment and is remembered.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * FragmentTabHost that stays on the current tab when the given tag is selected
 */
public class CusFragmentTabHost extends FragmentTabHost {

    private String currentTag;
    private String noChangeTag;

    public CusFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTabChanged(String tabId) {
        // With no tag set, equals(null) is false, so every tab changes normally.
        if(tabId.equals(noChangeTag)) {
            setCurrentTabByTag(currentTag);
        } else {
            super.onTabChanged(tabId);
            currentTag = tabId;
        }
    }

    public void setNoTabChangedTag(String tag) {
        noChangeTag = tag;
    }
}
