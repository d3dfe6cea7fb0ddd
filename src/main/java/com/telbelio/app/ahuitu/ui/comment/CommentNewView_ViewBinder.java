/*
 * Binds a CommentNewView: both methods create a CommentNewViewUnbinder, which does the binding in
 * its constructor and is returned so the caller can undo it later.
 */
package com.telbelio.app.ahuitu.ui.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentNewView_ViewBinder implements ViewBinder<CommentNewView> {
  @Override
  public Unbinder bind(Finder finder, CommentNewView target, Object source) {
    return bindTarget(finder, target, source);
  }

  public Unbinder bindTarget(Finder finder, CommentNewView target, Object source) {
    return new CommentNewViewUnbinder<>(target, finder, source);
  }
}
