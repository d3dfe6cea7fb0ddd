/*
 * Binder entry point for CashAliPayView: bind delegates to createUnbinder, which builds a
 * CashAliPayUnbinder that looks up the views immediately and is returned for a later unbind.
 */
package com.telbelio.app.ahuitu.ui.cash.cashAlipay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashAliPayView_ViewBinder implements ViewBinder<CashAliPayView> {
  @Override
  public Unbinder bind(Finder finder, CashAliPayView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CashAliPayView target, Object source) {
    return new CashAliPayUnbinder<>(target, finder, source);
  }
}
