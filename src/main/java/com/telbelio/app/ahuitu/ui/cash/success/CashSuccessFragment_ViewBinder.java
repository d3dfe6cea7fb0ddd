/*
 * ButterKnife binding for CashSuccessFragment: each bind call creates a fresh
 * CashSuccessFragmentUnbinder, whose constructor does all lookups and click wiring.
 */
package com.telbelio.app.ahuitu.ui.cash.success;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashSuccessFragment_ViewBinder implements ViewBinder<CashSuccessFragment> {
  @Override
  public Unbinder bind(Finder finder, CashSuccessFragment target, Object source) {
    return new CashSuccessFragmentUnbinder<>(target, finder, source);
  }
}
