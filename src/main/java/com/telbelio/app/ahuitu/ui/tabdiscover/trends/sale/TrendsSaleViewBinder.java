/*
 * Binds the sales screen's list, swipe layout and title bar by resource id, and clears them on
 * unbind.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends.sale;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import com.telbelio.app.ahuitu.widget.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class TrendsSaleViewBinder<T extends TrendsSaleView> implements Unbinder {
  protected T target;

  public TrendsSaleViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails while binding.
    target.rvSale = finder.findRequiredViewAsType(source, R.id.rv_sale, "field 'rvSale'", RecyclerView.class);
    target.saleRefresh = finder.findRequiredViewAsType(source, R.id.sale_refresh, "field 'saleRefresh'", SwipeRefreshLayout.class);
    target.mTrendsSaleTitle = finder.findRequiredViewAsType(source, R.id.trends_sale_title, "field 'mTrendsSaleTitle'", TitleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSale = null;
    target.saleRefresh = null;
    target.mTrendsSaleTitle = null;

    this.target = null;
  }
}
