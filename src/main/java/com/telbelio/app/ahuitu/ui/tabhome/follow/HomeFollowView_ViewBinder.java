/*
 * Implements ButterKnife's ViewBinder for HomeFollowView by returning a new HomeFollowViewBinder
 * built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.tabhome.follow;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFollowView_ViewBinder implements ViewBinder<HomeFollowView> {
  @Override
  public Unbinder bind(Finder finder, HomeFollowView target, Object source) {
    return new HomeFollowViewBinder<>(target, finder, source);
  }
}
