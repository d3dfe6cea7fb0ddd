/*
 * Connects the framework to the binding for MineBaseView: bind delegates to bindView, which builds
 * a MineBaseViewBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.tabmine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineBaseView_ViewBinder implements ViewBinder<MineBaseView> {

  @Override public Unbinder bind(Finder finder, MineBaseView target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(Finder finder, MineBaseView target, Object source) {
    return new MineBaseViewBinding<>(target, finder, source);
  }
}
