/*
 * Entry point ButterKnife uses for CashView: bind delegates to createBinding, which returns a new
 * CashViewBinding that does the lookups and later serves as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.cash;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashView_ViewBinder implements ViewBinder<CashView> {
  @Override
  public Unbinder bind(Finder finder, CashView target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final CashView target, Object source) {
    return new CashViewBinding<CashView>(target, finder, source);
  }
}
