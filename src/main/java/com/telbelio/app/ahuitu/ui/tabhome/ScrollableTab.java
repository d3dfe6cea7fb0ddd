/*
 * Contract for home tabs that can jump back to the top and optionally reload.
 */
package com.telbelio.app.ahuitu.ui.tabhome;

/**
 * 首页、动态里可以回到顶部的页面；有列表要重新加载的页面还覆写 refreshData
 */
public interface ScrollableTab {

    void scrollToTop();

    default void refreshData() {
    }
}
