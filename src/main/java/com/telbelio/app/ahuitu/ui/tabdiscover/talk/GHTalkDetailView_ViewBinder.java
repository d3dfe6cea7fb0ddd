/*
 * Creates the ButterKnife binding for a GHTalkDetailView by passing target, finder and source to
 * GHTalkDetailView_ViewBinding, which returns the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GHTalkDetailView_ViewBinder implements ViewBinder<GHTalkDetailView> {
  @Override
  public Unbinder bind(Finder finder, GHTalkDetailView target, Object source) {
    return new GHTalkDetailView_ViewBinding<>(target, finder, source);
  }
}
