/*
 * Butter Knife's ViewBinder entry point for PublishedView. bind passes the target, finder and
 * source to a new PublishedViewUnbinder and returns that as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.works.published;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishedView_ViewBinder implements ViewBinder<PublishedView> {
  @Override
  public Unbinder bind(Finder finder, PublishedView target, Object source) {
    return new PublishedViewUnbinder<>(target, finder, source);
  }
}
