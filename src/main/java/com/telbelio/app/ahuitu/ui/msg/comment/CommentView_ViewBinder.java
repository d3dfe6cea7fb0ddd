package com.telbelio.app.ahuitu.ui.msg.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CommentView_ViewBinder implements ViewBinder<CommentView> {
  @Override
  public Unbinder bind(Finder finder, CommentView target, Object source) {
    // Each bind call builds a new CommentViewUnbinder from this target, finder and source.
    return new CommentViewUnbinder<>(target, finder, source);
  }
}
