/*
 * Serves as the ButterKnife entry point: bind returns an InfosViewUnbinder that fills the
 * InfosView fields at once and can later clear them.
 */
package com.telbelio.app.ahuitu.ui.infos;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfosView_ViewBinder implements ViewBinder<InfosView> {
  @Override
  public Unbinder bind(Finder finder, InfosView target, Object source) {
    return new InfosViewUnbinder<>(target, finder, source);
  }
}
