/*
 * Fills the follow tab view's swipe layout, feed list, logged-out panel and login link from a
 * layout source, and clears those fields again on unbind.
 */
package com.telbelio.app.ahuitu.ui.tabhome.follow;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class HomeFollowViewBinder<T extends HomeFollowView> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the id is missing from the layout or the view has a different type, so
   * the layout must contain all four.
   */
  public HomeFollowViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mDiscoverFollowRv = finder.findRequiredViewAsType(source, R.id.discover_follow_rv, "field 'mDiscoverFollowRv'", RecyclerView.class);
    target.mLoginEmptyCl = finder.findRequiredViewAsType(source, R.id.login_empty_cl, "field 'mLoginEmptyCl'", ConstraintLayout.class);
    target.mLoginClickTv = finder.findRequiredViewAsType(source, R.id.login_click_tv, "field 'mLoginClickTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mDiscoverFollowRv = null;
    target.mLoginEmptyCl = null;
    target.mLoginClickTv = null;

    // Dropping target marks the bindings as cleared.
    this.target = null;
  }
}
