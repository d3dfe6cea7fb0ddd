/*
 * Binds a GraphicsDetailView through ButterKnife: bind passes the finder, target and source to
 * createUnbinder, which returns a new GraphicsDetailViewUnbinder built from them.
 */
package com.telbelio.app.ahuitu.ui.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GraphicsDetailView_ViewBinder
  implements ViewBinder<GraphicsDetailView>
{
  @Override
  public Unbinder bind(Finder finder, GraphicsDetailView target, Object source)
  {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, GraphicsDetailView target, Object source)
  {
    return new GraphicsDetailViewUnbinder<>(target, finder, source);
  }
}
