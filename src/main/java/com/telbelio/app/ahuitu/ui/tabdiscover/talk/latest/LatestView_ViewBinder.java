/*
 * Gives Butter Knife a LatestView_ViewBinding that binds the target's annotated views, such as
 * latestRv, from the source.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk.latest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LatestView_ViewBinder
  implements ViewBinder<LatestView>
{
  @Override
  public Unbinder bind(Finder finder, LatestView target, Object source)
  {
    return new LatestView_ViewBinding<>(target, finder, source);
  }
}
