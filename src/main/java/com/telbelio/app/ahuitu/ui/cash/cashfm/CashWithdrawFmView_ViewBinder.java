/*
 * Hooks CashWithdrawFmView into the binding library: bind delegates to createUnbinder, which
 * builds a CashWithdrawFmUnbinder that does the view lookups in its constructor.
 */
package com.telbelio.app.ahuitu.ui.cash.cashfm;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashWithdrawFmView_ViewBinder implements ViewBinder<CashWithdrawFmView> {
  @Override
  public Unbinder bind(Finder finder, CashWithdrawFmView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      CashWithdrawFmView target, Object source) {
    return new CashWithdrawFmUnbinder<CashWithdrawFmView>(target, finder, source);
  }
}
