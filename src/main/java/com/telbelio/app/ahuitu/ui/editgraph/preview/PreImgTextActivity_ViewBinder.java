/*
 * Binds PreImgTextActivity for ButterKnife: bind casts the target and hands it to createUnbinder,
 * which returns a new PreImgTextActivityUnbinder built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.editgraph.preview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreImgTextActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (PreImgTextActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, PreImgTextActivity target,
      Object source) {
    return new PreImgTextActivityUnbinder<>(target, finder, source);
  }
}
