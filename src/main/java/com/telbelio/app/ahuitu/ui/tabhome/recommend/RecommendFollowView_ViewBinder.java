/*
 * ButterKnife binder for RecommendFollowView: bind delegates to createUnbinder, which returns a
 * RecommendFollowViewUnbinder built from the target view, the finder and the source object.
 */
package com.telbelio.app.ahuitu.ui.tabhome.recommend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendFollowView_ViewBinder implements ViewBinder<RecommendFollowView> {
  @Override
  public Unbinder bind(Finder finder, RecommendFollowView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RecommendFollowView target, Object source) {
    return new RecommendFollowViewUnbinder<>(target, finder, source);
  }
}
