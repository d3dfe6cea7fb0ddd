/*
 * Meets ButterKnife's ViewBinder contract by passing the target, finder and source to a new
 * ProjectDetailViewUnbinder and returning it as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.home.projectdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ProjectDetailView 的视图绑定
 */

public final class ProjectDetailView_ViewBinder implements ViewBinder<ProjectDetailView> {
  @Override
  public Unbinder bind(Finder finder, ProjectDetailView target, Object source) {
    return new ProjectDetailViewUnbinder<>(target, finder, source);
  }
}
