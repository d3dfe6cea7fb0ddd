/*
 * ButterKnife binder for HomeRecView: bind simply delegates to createUnbinder, which builds a
 * HomeRecViewUnbinder from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.tabhome.recommend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeRecView_ViewBinder implements ViewBinder<HomeRecView> {
  @Override
  public Unbinder bind(Finder finder, HomeRecView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, HomeRecView target, Object source) {
    return new HomeRecViewUnbinder<>(target, finder, source);
  }
}
