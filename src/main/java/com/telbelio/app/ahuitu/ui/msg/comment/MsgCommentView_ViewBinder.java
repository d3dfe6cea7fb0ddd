/*
 * Creates a MsgCommentViewBinding so ButterKnife can bind MsgCommentView's @BindView fields.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgCommentView_ViewBinder implements ViewBinder<MsgCommentView> {
  @Override
  public Unbinder bind(Finder finder, MsgCommentView target, Object source) {
    return new MsgCommentViewBinding<>(target, finder, source);
  }
}
