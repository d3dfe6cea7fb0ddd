/*
 * Binder entry point for CashBankView: bind forwards to createUnbinder, which builds a
 * CashBankUnbinder that looks up the views at once and is returned for a later unbind.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbank;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashBankView_ViewBinder implements ViewBinder<CashBankView> {
  @Override
  public Unbinder bind(Finder finder, CashBankView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CashBankView target, Object source) {
    return new CashBankUnbinder<>(target, finder, source);
  }
}
