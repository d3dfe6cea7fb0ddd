/*
 * Assigns each annotated field of a PhoneVerifyView to its view found in source, and clears those
 * fields again on unbind. Every lookup is required, so a layout that lacks any of the five ids, or
 * has one with another type, fails at bind time. The stored target is what unbind clears, and
 * clearing can happen only once.
 */
package com.telbelio.app.ahuitu.ui.cash.verifyphone;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CountButton;
import com.telbelio.app.ahuitu.widget.TitleView;

public class PhoneVerifyViewUnbinder<T extends PhoneVerifyView> implements Unbinder {
  protected T target;

  public PhoneVerifyViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.fmCashNextbtn = finder.findRequiredViewAsType(source, R.id.fm_cash_nextbtn, "field 'fmCashNextbtn'", Button.class);
    target.mTitlePhoneVerify = finder.findRequiredViewAsType(source, R.id.title_phone_verify, "field 'mTitlePhoneVerify'", TitleView.class);
    target.mPhoneTvInfo = finder.findRequiredViewAsType(source, R.id.phone_tv_info, "field 'mPhoneTvInfo'", TextView.class);
    target.mPhoneVerifyCodEt = finder.findRequiredViewAsType(source, R.id.phone_verify_cod_et, "field 'mPhoneVerifyCodEt'", EditText.class);
    target.mCashPhoneGainBtn = finder.findRequiredViewAsType(source, R.id.cash_phone_gain_btn, "field 'mCashPhoneGainBtn'", CountButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fmCashNextbtn = null;
    target.mTitlePhoneVerify = null;
    target.mPhoneTvInfo = null;
    target.mPhoneVerifyCodEt = null;
    target.mCashPhoneGainBtn = null;

    // Dropping the reference marks the bindings as cleared, which the guard above relies on.
    this.target = null;
  }
}
