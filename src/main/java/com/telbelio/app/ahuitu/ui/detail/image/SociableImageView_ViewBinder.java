/*
 * Binds SociableImageView's views: bind passes straight to bindViews, which returns a
 * SociableImageViewUnbinder built from the target, the finder and the source.
 */
package com.telbelio.app.ahuitu.ui.detail.image;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SociableImageView_ViewBinder implements ViewBinder<SociableImageView> {
  @Override
  public Unbinder bind(Finder finder, SociableImageView target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, SociableImageView target, Object source) {
    return new SociableImageViewUnbinder<>(target, finder, source);
  }
}
