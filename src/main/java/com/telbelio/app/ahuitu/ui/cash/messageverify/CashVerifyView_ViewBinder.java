/*
 * Connects CashVerifyView to the binding library: bind hands off to createUnbinder, which returns
 * a CashVerifyUnbinder that performs the lookups when it is constructed.
 */
package com.telbelio.app.ahuitu.ui.cash.messageverify;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashVerifyView_ViewBinder implements ViewBinder<CashVerifyView> {
  @Override
  public Unbinder bind(Finder finder, CashVerifyView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      CashVerifyView target, Object source) {
    return new CashVerifyUnbinder<CashVerifyView>(target, finder, source);
  }
}
