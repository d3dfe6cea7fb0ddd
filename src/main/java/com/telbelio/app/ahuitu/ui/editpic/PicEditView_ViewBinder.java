/*
 * ButterKnife binder that binds a PicEditView by returning a new PicEditViewUnbinder built from
 * the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PicEditView_ViewBinder implements ViewBinder<PicEditView> {
  @Override public Unbinder bind(Finder finder, PicEditView target, Object source) {
    return new PicEditViewUnbinder<>(target, finder, source);
  }
}
