/*
 * Holds Callback, which adds onMediaChanged to the pager's focus callback for image reorder and
 * delete events.
 */
package com.telbelio.app.ahuitu.ui.editgraph.pager;

/**
 * 图文编辑页对各页的回调：输入框焦点（MediaPagerAdapter.PagerListener），以及图片排序、删除后的变化
 */
public class GraphPager {

    public interface Callback extends MediaPagerAdapter.PagerListener {
        /** hasMediaDeleted 为真时有图片被删除 */
        void onMediaChanged(boolean hasMediaDeleted);
    }
}
