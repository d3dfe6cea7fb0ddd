/*
 * Butter Knife binder for TrendsSaleView: bind passes the target, finder and source to
 * TrendsSaleViewBinder and returns that object as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends.sale;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsSaleView_ViewBinder implements ViewBinder<TrendsSaleView> {
  @Override
  public Unbinder bind(Finder finder, TrendsSaleView target, Object source) {
    return new TrendsSaleViewBinder<>(target, finder, source);
  }
}
