/*
 * ButterKnife calls bind for a CashBindView. Building the returned unbinder injects the views, and
 * the unbinder later releases them.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbindaccount;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashBindView_ViewBinder implements ViewBinder<CashBindView> {
  @Override
  public Unbinder bind(Finder finder, CashBindView target, Object source) {
    return new CashBindViewUnbinder<>(target, finder, source);
  }
}
