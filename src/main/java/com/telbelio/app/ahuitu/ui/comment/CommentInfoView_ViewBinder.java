/*
 * Lets ButterKnife bind a CommentInfoView: both bind and bindView return a new
 * CommentInfoViewUnbinder for target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentInfoView_ViewBinder implements ViewBinder<CommentInfoView> {
  @Override
  public Unbinder bind(Finder finder, CommentInfoView target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(Finder finder, CommentInfoView target, Object source) {
    return new CommentInfoViewUnbinder<>(target, finder, source);
  }
}
