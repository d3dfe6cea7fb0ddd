/*
 * bind() delegates to createUnbinder, whose LetterView_Unbinder constructor does all the view
 * lookups. The returned Unbinder is later used to clear them.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LetterView_ViewBinder implements ViewBinder<LetterView> {
  @Override
  public Unbinder bind(Finder finder, LetterView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, LetterView target, Object source) {
    return new LetterView_Unbinder<>(target, finder, source);
  }
}
