/*
 * Butter Knife binder that, for a NeedCheckView target, returns an unbinder built from that
 * target, the finder and the source.
 */
package com.telbelio.app.ahuitu.ui.showreel.needcheck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NeedCheckView_ViewBinder implements ViewBinder<NeedCheckView> {
  @Override
  public Unbinder bind(Finder finder, NeedCheckView target, Object source) {
    return new NeedCheckViewUnbinder<>(target, finder, source);
  }
}
