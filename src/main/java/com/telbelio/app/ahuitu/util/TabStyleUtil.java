/*
 * Switches a tab's label typeface to bold when selected and to regular otherwise.
 */
package com.telbelio.app.ahuitu.util;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 标签选中时文字加粗, 未选中时恢复常规.
 */
public class TabStyleUtil {

    public static void setTabSelected(TabLayout.Tab tab, boolean selected) {
        ViewGroup tabView = tab.view;
        // A null tab view makes the call a no-op.
        if (tabView == null) {
            return;
        }
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View child = tabView.getChildAt(i);
            // Only direct TextView children change, so text inside a nested custom layout keeps
            // its typeface.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }
}
