/*
 * Connects ButterKnife to SearchActivity: bind passes the finder, target and source to
 * createBinding, which returns a new SearchActivity_ViewBinding as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, SearchActivity target,
      Object source) {
    return new SearchActivity_ViewBinding<>(target, finder, source);
  }
}
