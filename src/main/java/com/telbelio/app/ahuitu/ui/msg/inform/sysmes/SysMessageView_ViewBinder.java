/*
 * Binds a SysMessageView's annotated views by returning a SysMessageView_ViewBinding built from
 * the given target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.sysmes;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SysMessageView_ViewBinder implements ViewBinder<SysMessageView> {
  @Override
  public Unbinder bind(Finder finder, final SysMessageView target, Object source) {
    return new SysMessageView_ViewBinding<>(target, finder, source);
  }
}
