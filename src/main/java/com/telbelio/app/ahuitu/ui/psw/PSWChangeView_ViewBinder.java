/*
 * Entry point that casts the target to PSWChangeView and returns a new unbinder that binds its
 * views from source.
 */
package com.telbelio.app.ahuitu.ui.psw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PSWChangeView_ViewBinder
        implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other type fails this cast.
    return bindView(finder, (PSWChangeView) target, source);
  }

  public Unbinder bindView(Finder finder, PSWChangeView target, Object source) {
    return new PSWChangeViewUnbinder<>(target, finder, source);
  }

}
