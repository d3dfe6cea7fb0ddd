/*
 * Entry point the binding library looks up for RecordView; bind returns a RecordViewUnbinder for
 * the given target and source.
 */
package com.telbelio.app.ahuitu.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordView_ViewBinder implements ViewBinder<RecordView> {
  @Override public Unbinder bind(Finder finder, RecordView target, Object source) {
    return new RecordViewUnbinder<>(target, finder, source);
  }
}
