/*
 * ButterKnife entry point for PhoneVerifyView. bind passes the finder, target and source to
 * createUnbinder, which builds a PhoneVerifyViewUnbinder that performs the view lookups in its
 * constructor.
 */
package com.telbelio.app.ahuitu.ui.cash.verifyphone;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneVerifyView_ViewBinder implements ViewBinder<PhoneVerifyView> {
  @Override
  public Unbinder bind(Finder finder, PhoneVerifyView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final PhoneVerifyView target, Object source) {
    return new PhoneVerifyViewUnbinder(target, finder, source);
  }
}
