/*
 * Gives the adapter library's load-more footer its layout and the ids of its loading, failed and
 * ended child views. All three ids must exist in loadmore_item.
 */
package com.telbelio.app.ahuitu.widget;

import com.telbelio.app.ahuitu.R;

public class LoadMoreFooterView extends com.chad.library.adapter.base.loadmore.LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.loadmore_item;
    }

    @Override
    public boolean isLoadEndGone() {
        // Returning false keeps the end view on screen once there is no more data, instead of
        // removing the footer.
        return false;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loadfail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loadend_view;
    }

}
