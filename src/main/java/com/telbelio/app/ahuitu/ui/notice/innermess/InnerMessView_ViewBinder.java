/*
 * Binds InnerMessView's annotated views: both methods return a new InnerMessView_ViewBinding built
 * from the target, finder and source, as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.notice.innermess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InnerMessView_ViewBinder implements ViewBinder<InnerMessView> {
  @Override
  public Unbinder bind(Finder finder, InnerMessView target, Object source) {
    return new InnerMessView_ViewBinding<>(target, finder, source);
  }

  public Unbinder createBinding(Finder finder, InnerMessView target, Object source) {
    return new InnerMessView_ViewBinding<>(target, finder, source);
  }
}
