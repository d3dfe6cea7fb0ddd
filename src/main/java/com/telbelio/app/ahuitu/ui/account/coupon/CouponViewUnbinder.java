/*
 * Binds CouponView's title and coupon RecyclerView from the layout when constructed, and sets both
 * fields back to null in unbind.
 */
package com.telbelio.app.ahuitu.ui.account.coupon;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CouponViewUnbinder<T extends CouponView> implements Unbinder {
  protected T target;

  public CouponViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCouponTitle = finder.findRequiredViewAsType(source, R.id.coupon_title, "field 'mCouponTitle'", TitleView.class);
    target.mCouponListRv = finder.findRequiredViewAsType(source, R.id.coupon_list_rv, "field 'mCouponListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCouponTitle = null;
    target.mCouponListRv = null;

    this.target = null;
  }
}
