/*
 * Gives ButterKnife the binder for BatchEditView: bind forwards to createUnbinder, which wraps the
 * target, finder and source in a ViewUnbinder.
 */
package com.telbelio.app.ahuitu.ui.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BatchEditView_ViewBinder implements ViewBinder<BatchEditView> {
  @Override
  public Unbinder bind(Finder finder, BatchEditView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final BatchEditView target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }
}
