/*
 * LoadMoreFooterView whose isLoadEndGone answer is fixed at construction: it is true only for
 * style 0.
 */
package com.telbelio.app.ahuitu.widget;

/**
 * 第三代列表的加载更多底栏，与 LoadMoreFooterView 同一个布局。
 * 用 LoadingFooter(0) 时加载完不显示“没有更多”，整个底栏去掉。
 */
public class LoadingFooter extends LoadMoreFooterView {

    private final boolean endGone;

    public LoadingFooter() {
        endGone = false;
    }

    public LoadingFooter(int style) {
        // Any other style, for example 1, keeps the end footer visible.
        endGone = style == 0;
    }

    @Override
    public boolean isLoadEndGone() {
        return endGone;
    }
}
