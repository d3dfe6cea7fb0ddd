package com.telbelio.app.ahuitu.widget;

import com.telbelio.app.ahuitu.R;

/**
 * Supplies the footer layout and the ids of its loading, fail and end views.
 */
public class LoadMoreFooterView extends com.b.a.a.a.e.a_2 {
    @Override
    public int d() {
        return R.layout.loadmore_item;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    protected int e() {
        return R.id.loading_view;
    }

    @Override
    protected int f() {
        return R.id.loadfail_view;
    }

    @Override
    protected int g() {
        return R.id.loadend_view;
    }

}
