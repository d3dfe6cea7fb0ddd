/*
 * Binds LetterDetailView's annotated views: both methods return a new LetterDetailView_ViewBinding
 * built from the target, finder and source, as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LetterDetailView_ViewBinder implements ViewBinder<LetterDetailView> {
  @Override
  public Unbinder bind(Finder finder, LetterDetailView target, Object source) {
    return new LetterDetailView_ViewBinding<>(target, finder, source);
  }

  public Unbinder createBinding(Finder finder, LetterDetailView target, Object source) {
    return new LetterDetailView_ViewBinding<>(target, finder, source);
  }
}
