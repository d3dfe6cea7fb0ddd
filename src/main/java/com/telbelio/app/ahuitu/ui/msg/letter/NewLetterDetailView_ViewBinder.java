/*
 * Butter Knife entry point for NewLetterDetailView: bind returns a NewLetterDetailViewUnbinder
 * built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewLetterDetailView_ViewBinder implements ViewBinder<NewLetterDetailView> {
  @Override
  public Unbinder bind(Finder finder, NewLetterDetailView target, Object source) {
    return new NewLetterDetailViewUnbinder<>(target, finder, source);
  }
}
