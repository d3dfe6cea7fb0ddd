/*
 * Serves prebuilt views to a ViewPager. A view is added to the container when its page is created
 * and removed when the page is destroyed. The View object itself is the page key, so
 * isViewFromObject is an identity check and getItemPosition can find a page by searching the list.
 */
package com.telbelio.app.ahuitu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器: 每页是列表中的一个 View. 列表由调用者持有, 改动后调用 notifyDataSetChanged.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final List<View> mViews;

    public ImagePagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that still has a parent cannot be added again, so destroyItem must remove it
        // before its page is built again.
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A page no longer in the list is dropped from the pager.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mViews == null ? -1 : mViews.indexOf(object);
        // A view still in the list reports its current index; one moved from 0 to 2 reports 2, so
        // the pager moves it rather than rebuilding it.
        return index >= 0 ? index : POSITION_NONE;
    }
}
