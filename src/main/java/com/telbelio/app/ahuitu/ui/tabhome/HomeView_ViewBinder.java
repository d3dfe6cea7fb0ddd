/*
 * Implements ButterKnife's ViewBinder for HomeView by returning a new HomeViewBinder built from
 * the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.tabhome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeView_ViewBinder implements ViewBinder<HomeView> {
  @Override
  public Unbinder bind(Finder finder, HomeView target, Object source) {
    return new HomeViewBinder<>(target, finder, source);
  }
}
