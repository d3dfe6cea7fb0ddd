/*
 * Binds the discover view's list and swipe layout by resource id, and clears both fields on
 * unbind.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class DiscoverView_ViewBinding<T extends DiscoverView> implements Unbinder {
  protected T target;

  public DiscoverView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The required-view lookups throw if the layout lacks either id, so a layout change shows up
    // when the view is bound rather than later.
    target.homeRv = finder.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target has been set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeRv = null;
    target.mSwipeLayout = null;

    this.target = null;
  }
}
