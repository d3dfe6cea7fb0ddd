/*
 * Creates the binding object for a ReEditActivity from the Finder and source and returns it to
 * ButterKnife as that activity's Unbinder.
 */
package com.telbelio.app.ahuitu.ui.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReEditActivity_ViewBinder implements ViewBinder<ReEditActivity> {
  @Override
  public Unbinder bind(Finder finder, ReEditActivity target, Object source) {
    return new ReEditActivityBinding<>(target, finder, source);
  }
}
