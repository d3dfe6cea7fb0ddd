/*
 * ButterKnife's entry point for ShowreelFragment: bind only builds a ShowreelFragmentUnbinder,
 * whose constructor does the view lookups at once.
 */
package com.telbelio.app.ahuitu.ui.showreel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowreelFragment_ViewBinder implements ViewBinder<ShowreelFragment> {
  @Override
  public Unbinder bind(Finder finder, ShowreelFragment target, Object source) {
    return new ShowreelFragmentUnbinder<>(target, finder, source);
  }
}
