/*
 * Creates the ButterKnife binding for a DiscoverView by passing target, finder and source to
 * DiscoverView_ViewBinding, which returns the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverView_ViewBinder implements ViewBinder<DiscoverView> {
  @Override
  public Unbinder bind(Finder finder, DiscoverView target, Object source) {
    return new DiscoverView_ViewBinding<>(target, finder, source);
  }
}
