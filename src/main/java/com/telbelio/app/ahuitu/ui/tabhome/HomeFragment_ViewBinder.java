/*
 * Implements ButterKnife's ViewBinder for HomeFragment by returning a new HomeFragmentBinder built
 * from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.tabhome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragmentBinder<>(target, finder, source);
  }
}
