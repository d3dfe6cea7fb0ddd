/*
 * ButterKnife binder for ImgDetailView that creates an ImgDetailView_ViewBinding for the given
 * target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImgDetailView_ViewBinder implements ViewBinder<ImgDetailView> {
  @Override
  public Unbinder bind(Finder finder, ImgDetailView target, Object source) {
    return new ImgDetailView_ViewBinding<>(target, finder, source);
  }
}
