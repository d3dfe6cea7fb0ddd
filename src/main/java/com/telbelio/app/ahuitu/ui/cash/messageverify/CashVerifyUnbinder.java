/*
 * Binds and clears the five widget fields of a CashVerifyView. The constructor looks up each id
 * through the Finder and stores the typed view, including the CountButton that runs the code
 * countdown. unbind nulls every field and then its own target.
 */
package com.telbelio.app.ahuitu.ui.cash.messageverify;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CountButton;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashVerifyUnbinder<T extends CashVerifyView> implements Unbinder {
  protected T target;

  public CashVerifyUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mMsgVerifyTitle = finder.findRequiredViewAsType(source, R.id.msg_verify_title, "field 'mMsgVerifyTitle'", TitleView.class);
    target.mCashPhoneInfo = finder.findRequiredViewAsType(source, R.id.cash_phone_info, "field 'mCashPhoneInfo'", TextView.class);
    target.mMsgCodeVerify = finder.findRequiredViewAsType(source, R.id.msg_code_verify, "field 'mMsgCodeVerify'", EditText.class);
    target.mCashPhoneGainBtn = finder.findRequiredViewAsType(source, R.id.cash_phone_gain_btn, "field 'mCashPhoneGainBtn'", CountButton.class);
    target.mFmCashVerifyNextbtn = finder.findRequiredViewAsType(source, R.id.fm_cash_verify_nextbtn, "field 'mFmCashVerifyNextbtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMsgVerifyTitle = null;
    target.mCashPhoneInfo = null;
    target.mMsgCodeVerify = null;
    target.mCashPhoneGainBtn = null;
    target.mFmCashVerifyNextbtn = null;

    // Clearing the target last is what makes the check above fire on a second call.
    this.target = null;
  }
}
