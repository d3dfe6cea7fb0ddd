/*
 * Butter Knife binder for PerPageView that builds a PerPageViewBinding from target, finder and
 * source and returns it.
 */
package com.telbelio.app.ahuitu.ui.per;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PerPageView_ViewBinder implements ViewBinder<PerPageView> {
  @Override
  public Unbinder bind(Finder finder, PerPageView target, Object source) {
    return new PerPageViewBinding<>(target, finder, source);
  }
}
