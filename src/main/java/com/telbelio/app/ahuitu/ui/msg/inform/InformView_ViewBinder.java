/*
 * Binds an InformView's annotated views by returning an InformView_ViewBinding built from the
 * given target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.msg.inform;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InformView_ViewBinder implements ViewBinder<InformView> {
  @Override
  public Unbinder bind(Finder finder, final InformView target, Object source) {
    return new InformView_ViewBinding<>(target, finder, source);
  }
}
