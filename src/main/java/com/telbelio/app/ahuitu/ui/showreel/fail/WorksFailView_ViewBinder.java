/*
 * Butter Knife entry point for WorksFailView: each bind call creates a new WorksFailViewBinding,
 * which is also the Unbinder that later clears the views.
 */
package com.telbelio.app.ahuitu.ui.showreel.fail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorksFailView_ViewBinder implements ViewBinder<WorksFailView> {
  @Override
  public Unbinder bind(Finder finder, WorksFailView target, Object source) {
    return new WorksFailViewBinding<>(target, finder, source);
  }
}
