/*
 * Binds a Phone2PSWView by passing the target, finder and source to a new Phone2PSWViewUnbinder,
 * which is returned for unbinding later.
 */
package com.telbelio.app.ahuitu.ui.phone;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Phone2PSWView_ViewBinder implements ViewBinder<Phone2PSWView> {
  @Override
  public Unbinder bind(Finder finder, Phone2PSWView target, Object source) {
    return new Phone2PSWViewUnbinder<>(target, finder, source);
  }
}
