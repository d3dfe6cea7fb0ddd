/*
 * Binds an IdentityView by creating an IdentityViewUnbinder, whose constructor does the lookups
 * and which the caller keeps to clear them later.
 */
package com.telbelio.app.ahuitu.ui.sign.identity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdentityView_ViewBinder implements ViewBinder<IdentityView> {
  @Override 
  public Unbinder bind(Finder finder, IdentityView target, Object source) {
    return bindViews(finder,target,source);
  }

  public Unbinder bindViews(Finder finder, final IdentityView target, Object source) {
    return new IdentityViewUnbinder<>(target,finder,source);
  }
}
