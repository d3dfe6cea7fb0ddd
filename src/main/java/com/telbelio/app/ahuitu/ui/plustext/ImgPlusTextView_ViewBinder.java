/*
 * Butter Knife binder whose bind creates an ImgPlusTextView_ViewBinding for the fragment and
 * returns it as the Unbinder for those views.
 */
package com.telbelio.app.ahuitu.ui.plustext;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImgPlusTextView_ViewBinder implements ViewBinder<ImgPlusTextView> {
  @Override
  public Unbinder bind(Finder finder, ImgPlusTextView target, Object source) {
    return new ImgPlusTextView_ViewBinding<>(target, finder, source);
  }
}
