/*
 * Butter Knife view binder for WithdrawActivity: bind delegates to createUnbinder, which builds a
 * WithdrawActivityUnbinder from the target, finder and source and returns it as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * A {@link ViewBinder} to bind View.
 */
public final class WithdrawActivity_ViewBinder implements ViewBinder<WithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * 创建 WithdrawActivityUnbinder 对象
   * @param target WithdrawActivity
   */
  public Unbinder createUnbinder(
      Finder finder, final WithdrawActivity target, Object source) {
    WithdrawActivityUnbinder unbinder = new WithdrawActivityUnbinder<>(target, finder, source);

    return unbinder;
  }
}
