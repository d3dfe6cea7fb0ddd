/*
 * Butter Knife view binder for CouponActView: bind hands off to createUnbinder, which wraps the
 * target, finder and source in a CouponActViewUnbinder and returns it.
 */
package com.telbelio.app.ahuitu.ui.account.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * A {@link ViewBinder} to bind View.
 */
public final class CouponActView_ViewBinder implements ViewBinder<CouponActView> {
  @Override
  public Unbinder bind(Finder finder, CouponActView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * 创建 CouponActViewUnbinder 对象
   */
  public Unbinder createUnbinder(
      Finder finder, final CouponActView target, Object source) {
    CouponActViewUnbinder unbinder = new CouponActViewUnbinder<>(target, finder, source);

    return unbinder;
  }
}
