/*
 * Binds a WebActivity for ButterKnife: bind delegates to createUnbinder, whose WebActivityUnbinder
 * fills the view fields in its constructor and is returned for later unbinding.
 */
package com.telbelio.app.ahuitu.ui.web;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
  @Override
  public Unbinder bind(Finder finder, WebActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WebActivity target, Object source) {
    return new WebActivityUnbinder<>(target, finder, source);
  }
}
