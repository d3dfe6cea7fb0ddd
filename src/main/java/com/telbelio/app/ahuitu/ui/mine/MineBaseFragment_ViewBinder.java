package com.telbelio.app.ahuitu.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineBaseFragment_ViewBinder implements ViewBinder<MineBaseFragment> {
  @Override
  public Unbinder bind(Finder finder, MineBaseFragment target, Object source) {
    return new MineBaseFragmentBinding<>(target, finder, source);
  }
}
