/*
 * Butter Knife binder for TrendsNewsView: bind passes the target, finder and source to
 * TrendsNewsViewBinder and returns that object as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends.newz;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsNewsView_ViewBinder implements ViewBinder<TrendsNewsView> {
  @Override
  public Unbinder bind(Finder finder, TrendsNewsView target, Object source) {
    return new TrendsNewsViewBinder<>(target, finder, source);
  }
}
