/*
 * ViewBinder for StatusWaitingFragment: bind delegates to bindFragment, which returns a new
 * WaitingFragmentUnbinder whose constructor performs the view lookups.
 */
package com.telbelio.app.ahuitu.ui.status;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatusWaitingFragment_ViewBinder implements ViewBinder<StatusWaitingFragment> {
  @Override
  public Unbinder bind(Finder finder, StatusWaitingFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, StatusWaitingFragment target, Object source) {
    return new WaitingFragmentUnbinder<>(target, finder, source);
  }
}
