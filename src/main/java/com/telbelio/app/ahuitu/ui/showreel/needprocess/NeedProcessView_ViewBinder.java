/*
 * Butter Knife view binder whose bind call just creates a NeedProcessViewUnbinder, which performs
 * the view lookups in its constructor.
 */
package com.telbelio.app.ahuitu.ui.showreel.needprocess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NeedProcessView_ViewBinder implements ViewBinder<NeedProcessView> {
  @Override
  public Unbinder bind(Finder finder, NeedProcessView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, NeedProcessView target, Object source) {
    return new NeedProcessViewUnbinder<>(target, finder, source);
  }
}
