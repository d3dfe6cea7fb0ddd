/*
 * Binds the SaleFmView's RecyclerView and SwipeRefreshLayout by id for ButterKnife and clears them
 * again on unbind. A missing view fails the required lookup in the constructor. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.telbelio.app.ahuitu.ui.sale;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class SaleFmViewUnbinder<T extends SaleFmView> implements Unbinder {
    protected T target;

    public SaleFmViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.rvSale = finder.findRequiredViewAsType(source, R.id.rv_sale, "field 'rvSale'", RecyclerView.class);
        target.saleRefresh = finder.findRequiredViewAsType(source, R.id.sale_refresh, "field 'saleRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvSale = null;
        target.saleRefresh = null;

        this.target = null;
    }
}
