/*
 * Binds a PublishedView by creating a PublishedView_Unbinder, which does the view lookups and
 * later clears them.
 */
package com.telbelio.app.ahuitu.ui.showreel.published;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishedView_ViewBinder implements ViewBinder<PublishedView> {
  @Override
  public Unbinder bind(Finder finder, PublishedView target, Object source) {
    return new PublishedView_Unbinder<>(target, finder, source);
  }
}
