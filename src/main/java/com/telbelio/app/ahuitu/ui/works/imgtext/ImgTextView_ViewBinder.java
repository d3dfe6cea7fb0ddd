/*
 * Butter Knife's ViewBinder entry point for ImgTextView. bind passes the target, finder and source
 * to a new ImgTextViewUnbinder and returns that as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.works.imgtext;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImgTextView_ViewBinder implements ViewBinder<ImgTextView> {
  @Override
  public Unbinder bind(Finder finder, ImgTextView target, Object source) {
    return new ImgTextViewUnbinder<>(target, finder, source);
  }
}
