/*
 * Butter Knife view binder for MyDialog: bind hands off to createUnbinder, which returns a new
 * MyDialogBinder built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDialog_ViewBinder implements ViewBinder<MyDialog> {
  @Override public Unbinder bind(Finder finder, MyDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyDialog target, Object source) {
    return new MyDialogBinder<>(target, finder, source);
  }
}
