/*
 * Binds a ThirdRegisterView by creating a ThirdRegisterViewUnbinder, which looks up all its views
 * at once and is returned for later unbinding.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThirdRegisterView_ViewBinder implements ViewBinder<ThirdRegisterView> {
  @Override
  public Unbinder bind(Finder finder, ThirdRegisterView target, Object source) {
    return new ThirdRegisterViewUnbinder<>(target, finder, source);
  }
}
