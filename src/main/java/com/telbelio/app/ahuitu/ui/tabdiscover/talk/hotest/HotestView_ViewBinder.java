/*
 * Gives Butter Knife a HotestView_ViewBinding that binds the target's annotated views, such as
 * latestRv, from the source.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk.hotest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotestView_ViewBinder
  implements ViewBinder<HotestView>
{
  @Override
  public Unbinder bind(Finder finder, HotestView target, Object source)
  {
    return new HotestView_ViewBinding<>(target, finder, source);
  }
}
