/*
 * Binds GraphReEditView's views: bind hands off to bindView, which returns a new
 * GraphReEditView_ViewBinding for the target, used as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GraphReEditView_ViewBinder implements ViewBinder<GraphReEditView> {
  @Override
  public Unbinder bind(Finder finder, GraphReEditView target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(Finder finder, GraphReEditView target, Object source) {
    return new GraphReEditView_ViewBinding<GraphReEditView>(target, finder, source);
  }
}
