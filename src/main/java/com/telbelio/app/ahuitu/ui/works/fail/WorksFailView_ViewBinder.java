/*
 * Butter Knife's ViewBinder entry point for WorksFailView. bind passes the target, finder and
 * source to a new WorksFailViewUnbinder and returns that as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.works.fail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorksFailView_ViewBinder implements ViewBinder<WorksFailView> {
  @Override
  public Unbinder bind(Finder finder, WorksFailView target, Object source) {
    return new WorksFailViewUnbinder<>(target, finder, source);
  }
}
