/*
 * Binds the fans screen's title, list and swipe-refresh views into the target's fields through
 * required lookups by id, and clears them in unbind. A layout missing any of the three ids fails
 * at construction. Calling unbind twice throws, because the target is already null.
 */
package com.telbelio.app.ahuitu.ui.fans;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import com.telbelio.app.ahuitu.widget.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class FansView_ViewBinding<T extends FansView> implements Unbinder {
  protected T target;

  public FansView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCouponTitle = finder.findRequiredViewAsType(source, R.id.coupon_title, "field 'mCouponTitle'", TitleView.class);
    target.mCouponListRv = finder.findRequiredViewAsType(source, R.id.coupon_list_rv, "field 'mCouponListRv'", RecyclerView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCouponTitle = null;
    target.mCouponListRv = null;
    target.mSwipeLayout = null;

    this.target = null;
  }
}
