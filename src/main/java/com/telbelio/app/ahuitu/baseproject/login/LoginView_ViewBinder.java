/*
 * Hooks LoginView into ButterKnife: bind hands its arguments to bindLoginView, which returns a
 * LoginViewUnbinder made from the target, finder and source.
 */
package com.telbelio.app.ahuitu.baseproject.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginView_ViewBinder implements ViewBinder<LoginView> {
  @Override
  public Unbinder bind(Finder finder, LoginView target, Object source) {
    return bindLoginView(finder, target, source);
  }

  public Unbinder bindLoginView(Finder finder, LoginView target, Object source) {
    return new LoginViewUnbinder<>(target, finder, source);
  }
}
