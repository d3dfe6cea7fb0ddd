/*
 * Fills the view fields of a CashAliPayView by id when constructed and clears them on unbind.
 * Every lookup is required, so a missing or mistyped view fails during construction before any
 * later field is set.
 */
package com.telbelio.app.ahuitu.ui.cash.cashAlipay;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashAliPayUnbinder<T extends CashAliPayView> implements Unbinder {
  /**
   * Set to null after unbind, and that null is what the guard on a second call checks.
   */
  protected T target;

  public CashAliPayUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mAlipayNameTv = finder.findRequiredViewAsType(source, R.id.alipay_name_tv, "field 'mAlipayNameTv'", EditText.class);
    target.mAlipayOwnerTv = finder.findRequiredViewAsType(source, R.id.alipay_owner_tv, "field 'mAlipayOwnerTv'", TextView.class);
    target.mEditPhoneText = finder.findRequiredViewAsType(source, R.id.edit_phone_Text, "field 'mEditPhoneText'", TextView.class);
    target.mFmCashAlipayNextBtn = finder.findRequiredViewAsType(source, R.id.fm_cash_alipay_nextBtn, "field 'mFmCashAlipayNextBtn'", Button.class);
    target.mCashAlipayBar = finder.findRequiredViewAsType(source, R.id.cash_alipay_bar, "field 'mCashAlipayBar'", TitleView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call drops the target
    // reference as well as the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAlipayNameTv = null;
    target.mAlipayOwnerTv = null;
    target.mEditPhoneText = null;
    target.mFmCashAlipayNextBtn = null;
    target.mCashAlipayBar = null;

    this.target = null;
  }
}
