/*
 * Entry point for binding an AccountInfoActivity: bind delegates to createUnbinder, which builds
 * an AccountInfoActivityBinding, and the returned Unbinder releases those views when unbind is
 * called.
 */
package com.telbelio.app.ahuitu.ui.account.info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountInfoActivity_ViewBinder implements ViewBinder<AccountInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountInfoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AccountInfoActivity target, Object source) {
    return new AccountInfoActivityBinding<>(target, finder, source);
  }
}
