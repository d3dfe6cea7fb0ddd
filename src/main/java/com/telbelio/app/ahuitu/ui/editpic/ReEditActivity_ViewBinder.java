/*
 * ButterKnife binder that binds a ReEditActivity by returning a new ReEditActivityUnbinder built
 * from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReEditActivity_ViewBinder implements ViewBinder<ReEditActivity> {
  @Override public Unbinder bind(Finder finder, ReEditActivity target, Object source) {
    return new ReEditActivityUnbinder<>(target, finder, source);
  }
}
