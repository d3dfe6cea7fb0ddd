/*
 * Butter Knife's ViewBinder entry point for CheckingView. bind passes the target, finder and
 * source to a new CheckingViewUnbinder and returns that as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.works.checking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckingView_ViewBinder implements ViewBinder<CheckingView> {
  @Override
  public Unbinder bind(Finder finder, CheckingView target, Object source) {
    return new CheckingViewUnbinder<>(target, finder, source);
  }
}
