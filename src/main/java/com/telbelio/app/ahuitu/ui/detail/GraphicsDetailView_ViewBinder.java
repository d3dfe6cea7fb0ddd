package com.telbelio.app.ahuitu.ui.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for GraphicsDetailView; bind only delegates to createUnbinder, which builds
 * the unbinder holding the bound views.
 */
public final class GraphicsDetailView_ViewBinder
  implements ViewBinder<GraphicsDetailView>
{
  @Override
  public Unbinder bind(Finder paramFinder, GraphicsDetailView paramGraphicsDetailView, Object paramObject)
  {
    return createUnbinder(paramFinder, paramGraphicsDetailView, paramObject);
  }

  public Unbinder createUnbinder(Finder paramFinder, GraphicsDetailView paramGraphicsDetailView, Object paramObject)
  {
    return new GraphicsDetailViewUnbinder<>(paramGraphicsDetailView, paramFinder, paramObject);
  }
}
