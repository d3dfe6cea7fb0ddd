/*
 * Butter Knife entry point for PersonalLetterView: bind returns a PersonalLetterViewUnbinder built
 * from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.msg.pletter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalLetterView_ViewBinder implements ViewBinder<PersonalLetterView> {
  @Override
  public Unbinder bind(Finder finder, PersonalLetterView target, Object source) {
    return new PersonalLetterViewUnbinder<>(target, finder, source);
  }
}
