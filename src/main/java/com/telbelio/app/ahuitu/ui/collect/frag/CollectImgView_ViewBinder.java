/*
 * Implements ButterKnife's ViewBinder for CollectImgView. bind delegates to createUnbinder, which
 * returns a CollectImgViewUnbinder built from the target, the finder and the source.
 */
package com.telbelio.app.ahuitu.ui.collect.frag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectImgView_ViewBinder implements ViewBinder<CollectImgView> {
  @Override
  public Unbinder bind(final Finder finder, final CollectImgView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final CollectImgView target, Object source) {
    return new CollectImgViewUnbinder<>(target, finder, source);
  }
}
