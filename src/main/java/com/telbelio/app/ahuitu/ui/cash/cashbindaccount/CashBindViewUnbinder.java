/*
 * Does the view injection for CashBindView. The constructor looks up each required view by id in
 * the source and assigns it to the target's fields; each lookup fails if the view is missing or
 * has the wrong type. unbind clears those fields and then target. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbindaccount;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashBindViewUnbinder<T extends CashBindView> implements Unbinder {
  protected T target;

  public CashBindViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBindTitle = finder.findRequiredViewAsType(source, R.id.bind_title, "field 'mBindTitle'", TitleView.class);
    target.mCashTvType = finder.findRequiredViewAsType(source, R.id.cash_tv_type, "field 'mCashTvType'", TextView.class);
    target.mCashBindType = finder.findRequiredViewAsType(source, R.id.cash_bind_type, "field 'mCashBindType'", LinearLayout.class);
    target.mFmCashBindNextbtn = finder.findRequiredViewAsType(source, R.id.fm_cash_bind_nextbtn, "field 'mFmCashBindNextbtn'", Button.class);
  }

  @Override
  public void unbind() {

    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBindTitle = null;
    target.mCashTvType = null;
    target.mCashBindType = null;
    target.mFmCashBindNextbtn = null;

    // Dropping the target lets the check above detect a repeated unbind.
    target = null;
  }
}
