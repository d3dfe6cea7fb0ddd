/*
 * Binds a SosoActivity by constructing a SosoActivityUnbinder, which assigns the views at once and
 * is returned for later unbinding.
 */
package com.telbelio.app.ahuitu.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SosoActivity_ViewBinder implements ViewBinder<SosoActivity> {
  @Override
  public Unbinder bind(Finder finder, SosoActivity target, Object source) {
    return new SosoActivityUnbinder<>(target, finder, source);
  }
}
