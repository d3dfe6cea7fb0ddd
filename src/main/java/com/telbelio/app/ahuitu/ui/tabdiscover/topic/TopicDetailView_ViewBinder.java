/*
 * Supplies Butter Knife's ViewBinder for TopicDetailView by returning a new
 * TopicDetailView_Unbinder built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class TopicDetailView_ViewBinder implements ViewBinder<TopicDetailView> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailView target, Object source) {
    return new TopicDetailView_Unbinder<>(target, finder, source);
  }
}
