/*
 * Supplies Butter Knife's ViewBinder for TopicSetsView by returning a new TopicSetsView_Unbinder
 * built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class TopicSetsView_ViewBinder implements ViewBinder<TopicSetsView> {
  @Override
  public Unbinder bind(Finder finder, TopicSetsView target, Object source) {
    return new TopicSetsView_Unbinder<>(target, finder, source);
  }
}
