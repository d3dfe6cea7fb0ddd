/*
 * Binds NewSettingView's annotated views: bind hands off to createUnbinder, which builds a
 * NewSettingViewUnbinder from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSettingView_ViewBinder implements ViewBinder<NewSettingView> {
  @Override
  public Unbinder bind(Finder finder, NewSettingView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, NewSettingView target, Object source) {
    return new NewSettingViewUnbinder<>(target, finder, source);
  }
}
