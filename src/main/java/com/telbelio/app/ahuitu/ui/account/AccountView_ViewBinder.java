/*
 * Lets ButterKnife bind AccountView's annotated fields by returning an AccountViewBinding for the
 * given target and source.
 */
package com.telbelio.app.ahuitu.ui.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountView_ViewBinder implements ViewBinder<AccountView> {
  @Override
  public Unbinder bind(Finder finder, AccountView target, Object source) {
    return new AccountViewBinding<>(target, finder, source);
  }
}
