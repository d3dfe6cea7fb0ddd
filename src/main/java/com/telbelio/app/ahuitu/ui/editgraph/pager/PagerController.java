/*
 * Makes a horizontal RecyclerView page one item at a time and tracks which page is current. attach
 * must run first: it installs a PagerSnapHelper and registers this object as the scroll listener.
 * When scrolling stops, the first fully visible position becomes the current page. scrollToPage
 * clamps and jumps directly. Both paths go through selectPage, which stores the page and notifies
 * the listener.
 */
package com.telbelio.app.ahuitu.ui.editgraph.pager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * 让横向的 RecyclerView 一次翻一页，并报告停下时所在的页
 */
public class PagerController extends RecyclerView.OnScrollListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    private PagerPageListener pageListener;
    private int currentPage = 0;

    public PagerController(Context context) {
    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // PagerSnapHelper settles each fling on one item, which makes items act as pages.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The layout manager must be a LinearLayoutManager, or this cast throws.
            int page = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // When no item is fully visible the position is NO_POSITION, and the current page
            // stays unchanged.
            if (page != RecyclerView.NO_POSITION) {
                selectPage(page);
            }
        }
    }

    /**
     * 翻到 page 页（超出时到最后一页）
     */
    public void scrollToPage(int page) {
        // Requires attach and an adapter first. With no items there is no page to select.
        int count = recyclerView.getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        // With 5 items, page 9 clamps to 4 and page -2 clamps to 0.
        int target = Math.max(0, Math.min(page, count - 1));
        recyclerView.scrollToPosition(target);
        // The page is selected directly rather than waiting for a scroll-idle callback from
        // onScrollStateChanged.
        selectPage(target);
    }

    private void selectPage(int page) {
        currentPage = page;
        if (pageListener != null) {
            pageListener.onPageSelected(page);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageListener(PagerPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PagerPageListener {
        void onPageSelected(int position);
    }
}
