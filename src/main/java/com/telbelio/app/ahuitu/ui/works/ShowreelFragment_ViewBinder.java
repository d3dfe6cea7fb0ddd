/*
 * Gives ButterKnife a binder for ShowreelFragment: bind wraps target, finder and source in a
 * ShowreelFragment_ViewBinding and returns it as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.works;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowreelFragment_ViewBinder implements ViewBinder<ShowreelFragment> {
  @Override
  public Unbinder bind(Finder finder, ShowreelFragment target, Object source) {
    return new ShowreelFragment_ViewBinding<>(target, finder, source);
  }
}
