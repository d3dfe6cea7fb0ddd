/*
 * Butter Knife binder for CouponView: bind delegates to bindInternal, which returns a new
 * CouponViewUnbinder built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.account.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponView_ViewBinder implements ViewBinder<CouponView> {
  @Override
  public Unbinder bind(Finder finder, CouponView target, Object source) {
    return bindInternal(finder, target, source);
  }

  public Unbinder bindInternal(Finder finder, CouponView target, Object source) {
    return new CouponViewUnbinder<>(target, finder, source);
  }
}
