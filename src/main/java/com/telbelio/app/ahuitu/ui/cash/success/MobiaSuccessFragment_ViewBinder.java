/*
 * ButterKnife binding for MobiaSuccessFragment: each bind call creates a fresh
 * MobiaSuccessFragmentUnbinder, whose constructor does all lookups and click wiring.
 */
package com.telbelio.app.ahuitu.ui.cash.success;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MobiaSuccessFragment_ViewBinder implements ViewBinder<MobiaSuccessFragment> {
  @Override
  public Unbinder bind(Finder finder, MobiaSuccessFragment target, Object source) {
    return new MobiaSuccessFragmentUnbinder<>(target, finder, source);
  }
}
