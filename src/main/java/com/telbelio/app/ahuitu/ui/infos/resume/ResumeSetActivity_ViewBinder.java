/*
 * Gives ButterKnife a ViewBinder for ResumeSetActivity: bind delegates to createUnbinder, which
 * builds a ResumeSetActivity_ViewBinding from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.infos.resume;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResumeSetActivity_ViewBinder implements ViewBinder<ResumeSetActivity> {
  @Override
  public Unbinder bind(Finder finder, ResumeSetActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ResumeSetActivity target, Object source) {
    return new ResumeSetActivity_ViewBinding<>(target, finder, source);
  }
}
