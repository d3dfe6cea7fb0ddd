package com.telbelio.app.ahuitu.ui.feedback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding hands the target, finder and source to a new FeedBackDetailViewBinder.
 */
public final class FeedBackDetailView_ViewBinder implements ViewBinder<FeedBackDetailView> {
  @Override
  public Unbinder bind(Finder finder, FeedBackDetailView target, Object source) {
    return new FeedBackDetailViewBinder<>(target, finder, source);
  }
}
