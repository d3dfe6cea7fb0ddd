/*
 * Butter Knife view binder for EmptyLayout: bind hands off to createUnbinder, which returns a new
 * EmptyLayoutBinder built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmptyLayout_ViewBinder implements ViewBinder<EmptyLayout> {
  @Override public Unbinder bind(Finder finder, EmptyLayout target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, EmptyLayout target, Object source) {
    return new EmptyLayoutBinder<>(target, finder, source);
  }
}
