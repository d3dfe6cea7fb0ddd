/*
 * Builds the Butter Knife unbinder for a HotTopicView, passing the target, finder and source to
 * HotTopicView_Unbinder.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotTopicView_ViewBinder implements ViewBinder<HotTopicView> {
  @Override
  public Unbinder bind(Finder finder, HotTopicView target, Object source) {
    return new HotTopicView_Unbinder<>(target, finder, source);
  }
}
