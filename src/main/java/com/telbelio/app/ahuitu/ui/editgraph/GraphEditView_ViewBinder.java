/*
 * Binds GraphEditView's views: bind passes straight to bindView, which returns a new
 * GraphEditView_ViewBinding for the target as its Unbinder.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GraphEditView_ViewBinder implements ViewBinder<GraphEditView> {
  @Override
  public Unbinder bind(Finder finder, GraphEditView target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(Finder finder, GraphEditView target, Object source) {
    return new GraphEditView_ViewBinding<GraphEditView>(target, finder, source);
  }
}
