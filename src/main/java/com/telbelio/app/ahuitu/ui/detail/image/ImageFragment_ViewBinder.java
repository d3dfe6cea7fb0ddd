/*
 * Butter Knife binder for ImageFragment: bind builds an ImageFragmentUnbinder from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.detail.image;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageFragment_ViewBinder implements ViewBinder<ImageFragment> {
  @Override
  public Unbinder bind(Finder finder, ImageFragment target, Object source) {
    return new ImageFragmentUnbinder<>(target, finder, source);
  }
}
