/*
 * Binds a BatchEditView by casting the target and wrapping it, the finder and the source in a
 * BatchEditViewBinding, which serves as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BatchEditView_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindView(finder, (BatchEditView) target, source);
  }

  public Unbinder bindView(Finder finder, BatchEditView target, Object source) {
    return new BatchEditViewBinding<BatchEditView>(target, finder, source);
  }
}
