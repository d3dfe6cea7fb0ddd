/*
 * Implements ButterKnife's ViewBinder for ThirdBindView: bind delegates to createUnbinder, which
 * returns a new ThirdBindViewUnbinder built from the finder, the target and the source.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThirdBindView_ViewBinder implements ViewBinder<ThirdBindView> {
  @Override
  public Unbinder bind(Finder finder, ThirdBindView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ThirdBindView target, Object source) {
    return new ThirdBindViewUnbinder<>(target, finder, source);
  }
}
