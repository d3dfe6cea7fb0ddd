/*
 * Butter Knife entry point for HotView: bind returns a HotViewUnbinder built from the target,
 * finder and source.
 */
package com.telbelio.app.ahuitu.ui.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotView_ViewBinder implements ViewBinder<HotView> {
  @Override
  public Unbinder bind(Finder finder, HotView target, Object source) {
    return new HotViewUnbinder<>(target, finder, source);
  }
}
