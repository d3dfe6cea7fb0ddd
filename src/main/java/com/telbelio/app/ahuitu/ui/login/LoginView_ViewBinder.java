/*
 * Binds a LoginView by returning a LoginViewUnbinder, whose constructor performs all view lookups.
 */
package com.telbelio.app.ahuitu.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginView_ViewBinder implements ViewBinder<LoginView> {
  @Override
  public Unbinder bind(Finder finder, LoginView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, LoginView target, Object source) {
    return new LoginViewUnbinder<>(target, finder, source);
  }
}
