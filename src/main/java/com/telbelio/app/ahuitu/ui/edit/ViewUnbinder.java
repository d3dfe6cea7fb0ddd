package com.telbelio.app.ahuitu.ui.edit;

import butterknife.internal.Finder;

/**
 * The unbinder BatchEditView_ViewBinder names; BatchEditViewUnbinder holds the bindings.
 */
public class ViewUnbinder<T extends BatchEditView> extends BatchEditViewUnbinder<T> {
  public ViewUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
  }
}
