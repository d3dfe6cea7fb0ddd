/*
 * Binds a HotBaseFragment by creating a HotBaseFragmentUnbinder, whose constructor fills the
 * fields, and returns it so they can be cleared later.
 */
package com.telbelio.app.ahuitu.ui.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotBaseFragment_ViewBinder implements ViewBinder<HotBaseFragment> {
  @Override
  public Unbinder bind(Finder finder, HotBaseFragment target, Object source) {
    return new HotBaseFragmentUnbinder<>(target, finder, source);
  }
}
