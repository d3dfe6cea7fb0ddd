/*
 * ButterKnife entry point for CollectView. bind passes the finder, target and source to
 * createUnbinder, which returns a CollectViewUnbinder that performs the view lookups.
 */
package com.telbelio.app.ahuitu.ui.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectView_ViewBinder implements ViewBinder<CollectView> {
  @Override
  public Unbinder bind(Finder finder, CollectView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final CollectView target, Object source) {
    return new CollectViewUnbinder(target, finder, source);
  }
}
