/*
 * Butter Knife entry point for WatermarkActivity: bind() delegates to createBinding, which builds
 * a WatermarkActivityUnbinder. That unbinder does the view lookups at once and is returned so the
 * caller can unbind later.
 */
package com.telbelio.app.ahuitu.ui.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WatermarkActivity_ViewBinder implements ViewBinder<WatermarkActivity> {
  @Override
  public Unbinder bind(Finder finder, WatermarkActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final WatermarkActivity target,
      Object source) {
    return new WatermarkActivityUnbinder<>(target, finder, source);
  }
}
