/*
 * Reads string resources through ScreenUtil and spaces out TabLayout tabs; the three tab methods
 * all apply the same margin setup.
 */
package com.telbelio.app.ahuitu.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 字符串资源; TabLayout 的标签间距(指示条随标签变窄).
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return ScreenUtil.getString(resId);
    }

    /** 每个标签左右各留 dp 的外边距, 指示条宽度随之变窄 */
    public static void setTabIndicatorWidth(TabLayout tabLayout, int dp) {
        // The tab views are read from child 0 of the TabLayout, which this code expects to be a
        // ViewGroup.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // Converts dp to pixels with rounding: 10 dp at density 3.0 gives 30.5, then 30.
        int margin = (int) (dp * tabLayout.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    public static void setTabIndicatorMargin(TabLayout tabLayout, int dp) {
        setTabIndicatorWidth(tabLayout, dp);
    }

    public static void setTabPadding(TabLayout tabLayout, int dp) {
        setTabIndicatorWidth(tabLayout, dp);
    }
}
