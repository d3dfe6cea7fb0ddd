/*
 * Entry point the binding library looks up for RecordDetailActivity; each bind call returns a new
 * RecordDetailBinder that fills the view fields from source.
 */
package com.telbelio.app.ahuitu.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordDetailActivity_ViewBinder implements ViewBinder<RecordDetailActivity> {
  @Override public Unbinder bind(Finder finder, RecordDetailActivity target, Object source) {
    return new RecordDetailBinder<>(target, finder, source);
  }
}
