/*
 * Binds CashView's cash_fl container field to its layout view and clears it on unbind. A second
 * unbind throws because the target is already null.
 */
package com.telbelio.app.ahuitu.ui.cash;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class CashViewBinding<T extends CashView> implements Unbinder {
  protected T target;

  public CashViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cashFl = finder.findRequiredViewAsType(source, R.id.cash_fl, "field 'cashFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cashFl = null;

    this.target = null;
  }
}
