/*
 * Butter Knife binder that attaches AlbumView's @BindView fields by returning an AlbumViewBinding
 * built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumView_ViewBinder implements ViewBinder<AlbumView> {
  @Override
  public Unbinder bind(Finder finder, AlbumView target, Object source) {
    return new AlbumViewBinding<>(target, finder, source);
  }
}
