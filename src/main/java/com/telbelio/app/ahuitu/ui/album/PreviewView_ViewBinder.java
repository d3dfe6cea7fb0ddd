/*
 * Butter Knife binder that attaches PreviewView's @BindView fields by returning a
 * PreviewViewBinding built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewView_ViewBinder implements ViewBinder<PreviewView> {
  @Override
  public Unbinder bind(Finder finder, PreviewView target, Object source) {
    return new PreviewViewBinding<>(target, finder, source);
  }
}
