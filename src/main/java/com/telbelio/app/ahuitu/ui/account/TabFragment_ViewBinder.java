/*
 * Lets ButterKnife bind TabFragment's annotated fields by returning a TabFragmentBinding for the
 * given target and source.
 */
package com.telbelio.app.ahuitu.ui.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabFragment_ViewBinder implements ViewBinder<TabFragment> {
  @Override
  public Unbinder bind(Finder finder, TabFragment target, Object source) {
    return new TabFragmentBinding<>(target, finder, source);
  }
}
