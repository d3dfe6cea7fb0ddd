/*
 * Creates the binding object for a PicEditView from the Finder and source and returns it to
 * ButterKnife as that view's Unbinder.
 */
package com.telbelio.app.ahuitu.ui.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PicEditView_ViewBinder implements ViewBinder<PicEditView> {
  @Override
  public Unbinder bind(Finder finder, PicEditView target, Object source) {
    return new PicEditViewBinding<>(target, finder, source);
  }
}
