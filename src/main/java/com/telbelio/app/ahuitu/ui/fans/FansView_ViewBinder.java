/*
 * Gives ButterKnife a ViewBinder for FansView: bind delegates to createUnbinder, which builds a
 * FansView_ViewBinding from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.fans;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansView_ViewBinder implements ViewBinder<FansView> {
  @Override
  public Unbinder bind(Finder finder, FansView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FansView target, Object source) {
    return new FansView_ViewBinding<>(target, finder, source);
  }
}
