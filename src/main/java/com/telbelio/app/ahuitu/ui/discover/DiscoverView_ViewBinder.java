/*
 * Butter Knife binder for DiscoverView: bind delegates to bindInternal, which returns a new
 * DiscoverViewUnbinder built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverView_ViewBinder implements ViewBinder<DiscoverView> {
  @Override
  public Unbinder bind(Finder finder, DiscoverView target, Object source) {
    return bindInternal(finder, target, source);
  }

  public Unbinder bindInternal(Finder finder, DiscoverView target, Object source) {
    return new DiscoverViewUnbinder<>(target, finder, source);
  }
}
