/*
 * Creates the ButterKnife binding for SysMessageView from the given finder and source.
 */
package com.telbelio.app.ahuitu.ui.notice.sysmes;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SysMessageView_ViewBinder implements ViewBinder<SysMessageView> {
  @Override
  public Unbinder bind(Finder finder, SysMessageView target, Object source) {
    return new SysMessageView_ViewBinding<>(target, finder, source);
  }
}
