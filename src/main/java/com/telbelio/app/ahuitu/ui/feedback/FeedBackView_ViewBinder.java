package com.telbelio.app.ahuitu.ui.feedback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding hands the target, finder and source to a new FeedBackViewBinder.
 */
public final class FeedBackView_ViewBinder implements ViewBinder<FeedBackView> {
  @Override
  public Unbinder bind(Finder finder, FeedBackView target, Object source) {
    return new FeedBackViewBinder<>(target, finder, source);
  }
}
