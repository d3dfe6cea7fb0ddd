/*
 * Implements ButterKnife's ViewBinder for RigisterView by building a RegisterViewUnbinder from the
 * finder, target and source and returning it as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RigisterView_ViewBinder implements ViewBinder<RigisterView> {
  @Override
  public Unbinder bind(Finder finder, RigisterView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, RigisterView target, Object source) {
    return new RegisterViewUnbinder<>(target, finder, source);
  }
}
