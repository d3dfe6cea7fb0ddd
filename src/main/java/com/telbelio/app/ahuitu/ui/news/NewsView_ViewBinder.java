/*
 * Binds a NewsView by constructing a NewsViewUnbinder, which fills its fields, and returning it
 * for later clearing.
 */
package com.telbelio.app.ahuitu.ui.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsView_ViewBinder implements ViewBinder<NewsView> {
  @Override
  public Unbinder bind(Finder finder, NewsView target, Object source) {
    return new NewsViewUnbinder<>(target, finder, source);
  }
}
