/*
 * Implements ButterKnife's ViewBinder for NewCollectView. bind delegates to createUnbinder, which
 * builds a NewCollectViewUnbinder from the target, the finder and the source.
 */
package com.telbelio.app.ahuitu.ui.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewCollectView_ViewBinder implements ViewBinder<NewCollectView> {
  @Override
  public Unbinder bind(final Finder finder, final NewCollectView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final NewCollectView target, Object source) {
    return new NewCollectViewUnbinder<>(target, finder, source);
  }
}
