/*
 * Butter Knife binder whose bind creates a PreImgTextActivity_ViewBinding for the activity and
 * returns it as the Unbinder that releases those bindings.
 */
package com.telbelio.app.ahuitu.ui.plustext.preview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreImgTextActivity_ViewBinder implements ViewBinder<PreImgTextActivity> {
  @Override
  public Unbinder bind(Finder finder, PreImgTextActivity target, Object source) {
    return new PreImgTextActivity_ViewBinding<>(target, finder, source);
  }
}
