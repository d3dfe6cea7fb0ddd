/*
 * Connects ButterKnife to RecordFragment: bind passes the finder, target and source to
 * createBinding, which returns a new RecordFragment_ViewBinding as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordFragment_ViewBinder implements ViewBinder<RecordFragment> {
  @Override public Unbinder bind(Finder finder, RecordFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, RecordFragment target,
      Object source) {
    return new RecordFragment_ViewBinding<>(target, finder, source);
  }
}
