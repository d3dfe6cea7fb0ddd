/*
 * Binds an InnerMessView's annotated views by returning an InnerMessView_ViewBinding built from
 * the given target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.innermess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InnerMessView_ViewBinder implements ViewBinder<InnerMessView> {
  @Override
  public Unbinder bind(Finder finder, final InnerMessView target, Object source) {
    return new InnerMessView_ViewBinding<>(target, finder, source);
  }
}
