/*
 * Creates the ButterKnife binding that attaches NoticePraiseView's annotated fields from the given
 * source.
 */
package com.telbelio.app.ahuitu.ui.notice.praise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticePraiseView_ViewBinder implements ViewBinder<NoticePraiseView> {
  @Override
  public Unbinder bind(Finder finder, NoticePraiseView target, Object source) {
    return new NoticePraiseView_ViewBinding<>(target, finder, source);
  }
}
