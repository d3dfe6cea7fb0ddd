/*
 * Assigns the eight view fields of a CashBankView from their ids at construction and sets them
 * back to null on unbind. Every lookup is required and checked against the given type, so a
 * missing id or a different widget class makes construction fail.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbank;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.BandCardEditText;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashBankUnbinder<T extends CashBankView> implements Unbinder {
  /**
   * Cleared at the end of unbind, and it also serves as the flag that marks the bindings as
   * released.
   */
  protected T target;

  public CashBankUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // mEtBindCard must be a BandCardEditText; the fragment reads its text and strips spaces to get
    // the card number.
    target.mEtBindCard = finder.findRequiredViewAsType(source, R.id.et_bind_card, "field 'mEtBindCard'", BandCardEditText.class);
    target.mBankLocationTv = finder.findRequiredViewAsType(source, R.id.bank_location_tv, "field 'mBankLocationTv'", TextView.class);
    target.mRealNameTv = finder.findRequiredViewAsType(source, R.id.real_name_tv, "field 'mRealNameTv'", TextView.class);
    target.mEditPhoneText = finder.findRequiredViewAsType(source, R.id.edit_phone_Text, "field 'mEditPhoneText'", TextView.class);
    target.mFmCashBankNextBtn = finder.findRequiredViewAsType(source, R.id.fm_cash_bank_nextBtn, "field 'mFmCashBankNextBtn'", Button.class);
    target.mBankLocationLayout = finder.findRequiredViewAsType(source, R.id.bank_location_layout, "field 'mBankLocationLayout'", LinearLayout.class);
    target.mBankNameTv = finder.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'mBankNameTv'", EditText.class);
    target.mCashBankBar = finder.findRequiredViewAsType(source, R.id.cash_bank_bar, "field 'mCashBankBar'", TitleView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtBindCard = null;
    target.mBankLocationTv = null;
    target.mRealNameTv = null;
    target.mEditPhoneText = null;
    target.mFmCashBankNextBtn = null;
    target.mBankLocationLayout = null;
    target.mBankNameTv = null;
    target.mCashBankBar = null;

    this.target = null;
  }
}
