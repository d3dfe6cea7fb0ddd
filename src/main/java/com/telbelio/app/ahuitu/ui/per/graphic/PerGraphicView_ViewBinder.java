/*
 * Butter Knife binder for PerGraphicView that passes target, finder and source to
 * PerGraphicViewBinding and returns it as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.per.graphic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PerGraphicView_ViewBinder implements ViewBinder<PerGraphicView> {
  @Override
  public Unbinder bind(Finder finder, PerGraphicView target, Object source) {
    return new PerGraphicViewBinding<>(target, finder, source);
  }
}
