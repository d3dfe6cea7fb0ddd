/*
 * ButterKnife entry point for BindPhoneView: bind delegates to createBinding, which returns a new
 * BindPhoneUnbinder built from the target, finder and source as the Unbinder for later release.
 */
package com.telbelio.app.ahuitu.ui.cash.bindphone;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneView_ViewBinder implements ViewBinder<BindPhoneView> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneView target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final BindPhoneView target, Object source) {
    return new BindPhoneUnbinder<BindPhoneView>(target, finder, source);
  }
}
