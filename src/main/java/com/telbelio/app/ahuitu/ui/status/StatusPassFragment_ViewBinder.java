/*
 * ViewBinder for StatusPassFragment: bind delegates to bindFragment, which returns a new
 * PassFragmentUnbinder whose constructor performs the view lookups into the fragment's fields.
 */
package com.telbelio.app.ahuitu.ui.status;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatusPassFragment_ViewBinder implements ViewBinder<StatusPassFragment> {
  @Override
  public Unbinder bind(Finder finder, StatusPassFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, StatusPassFragment target, Object source) {
    return new PassFragmentUnbinder<>(target, finder, source);
  }
}
