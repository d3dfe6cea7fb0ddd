/*
 * Fills the recommend view's list and swipe layout from a layout source, and clears both again on
 * unbind.
 */
package com.telbelio.app.ahuitu.ui.tabhome.recommend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class HomeRecViewUnbinder<T extends HomeRecView> implements Unbinder {
  protected T target;

  /**
   * Both views must exist with these ids and types, or the lookup fails.
   */
  public HomeRecViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.discoverFmRv = finder.findRequiredViewAsType(source, R.id.discover_fm_rv, "field 'discoverFmRv'", RecyclerView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discoverFmRv = null;
    target.mSwipeLayout = null;

    this.target = null;
  }
}
