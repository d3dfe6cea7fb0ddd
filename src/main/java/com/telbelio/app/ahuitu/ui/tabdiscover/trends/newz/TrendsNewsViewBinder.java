/*
 * Binds the news screen's list, title bar, reload text and no-network layout by resource id, and
 * clears them all on unbind.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends.newz;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telbelio.app.ahuitu.widget.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class TrendsNewsViewBinder<T extends TrendsNewsView> implements Unbinder {
  protected T target;

  public TrendsNewsViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // All four lookups are required, so a layout missing any of these ids fails as soon as it is
    // bound.
    target.fragmentNewsRv = finder.findRequiredViewAsType(source, R.id.fragment_news_rv, "field 'fragmentNewsRv'", RecyclerView.class);
    target.mTrendsNewsTitle = finder.findRequiredViewAsType(source, R.id.trends_news_title, "field 'mTrendsNewsTitle'", TitleView.class);
    target.newsReload = finder.findRequiredViewAsType(source, R.id.news_reload, "field 'newsReload'", TextView.class);
    target.noInternetLl = finder.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'noInternetLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentNewsRv = null;
    target.mTrendsNewsTitle = null;
    target.newsReload = null;
    target.noInternetLl = null;

    this.target = null;
  }
}
