/*
 * Binds a CommentAllView through ButterKnife: bind passes the finder, target and source to
 * createUnbinder, which returns a new CommentAllViewUnbinder built from them.
 */
package com.telbelio.app.ahuitu.ui.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAllView_ViewBinder
  implements ViewBinder<CommentAllView>
{
  @Override
  public Unbinder bind(Finder finder, CommentAllView target, Object source)
  {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CommentAllView target, Object source)
  {
    return new CommentAllViewUnbinder<>(target, finder, source);
  }
}
