/*
 * Fills NewsView's list, reload text and no-internet layout fields from their view ids when
 * constructed; on unbind it sets all three back to null and drops the target. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class NewsViewUnbinder<T extends NewsView> implements Unbinder {
  protected T target;

  public NewsViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, and the quoted field name identifies which binding failed.
    target.fragmentNewsRv = finder.findRequiredViewAsType(source, R.id.fragment_news_rv, "field 'fragmentNewsRv'", RecyclerView.class);
    target.newsReload = finder.findRequiredViewAsType(source, R.id.news_reload, "field 'newsReload'", TextView.class);
    target.noInternetLl = finder.findRequiredViewAsType(source, R.id.no_internet_ll, "field 'noInternetLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentNewsRv = null;
    target.newsReload = null;
    target.noInternetLl = null;

    this.target = null;
  }
}
