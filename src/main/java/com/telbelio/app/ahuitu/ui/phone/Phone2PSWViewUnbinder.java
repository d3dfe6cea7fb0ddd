/*
 * Wires the eight views of a Phone2PSWView from a layout source into its fields and later clears
 * them. The constructor looks up each view by resource id and assigns it. unbind nulls every field
 * and then drops the target, so each may run only once, constructor first.
 */
package com.telbelio.app.ahuitu.ui.phone;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CountButton;
import com.telbelio.app.ahuitu.widget.TitleView;

public class Phone2PSWViewUnbinder<T extends Phone2PSWView> implements Unbinder {

  /**
   * Held until unbind; null afterward marks the bindings as cleared.
   */
  protected T target;

  public Phone2PSWViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from source or the
    // view is not of the given class, so a layout without any of these eight ids cannot be bound.
    target.mPswPhoneBar = finder.findRequiredViewAsType(source, R.id.psw_phone_bar, "field 'mPswPhoneBar'", TitleView.class);
    target.mPswPhoneInfo = finder.findRequiredViewAsType(source, R.id.psw_phone_info, "field 'mPswPhoneInfo'", TextView.class);
    target.mPhonePswInput = finder.findRequiredViewAsType(source, R.id.phone_psw_input, "field 'mPhonePswInput'", EditText.class);
    target.mPhoneCodeVerify = finder.findRequiredViewAsType(source, R.id.phone_code_verify, "field 'mPhoneCodeVerify'", EditText.class);
    target.mPhoneCodeGainBtn = finder.findRequiredViewAsType(source, R.id.phone_code_gain_btn, "field 'mPhoneCodeGainBtn'", CountButton.class);
    target.mPhoneVerifyNextbtn = finder.findRequiredViewAsType(source, R.id.phone_verify_nextbtn, "field 'mPhoneVerifyNextbtn'", Button.class);
    target.mHasPhoneLayout = finder.findRequiredViewAsType(source, R.id.has_phone_layout, "field 'mHasPhoneLayout'", LinearLayout.class);
    target.mEmptyPhoneLayout = finder.findRequiredViewAsType(source, R.id.empty_phone_layout, "field 'mEmptyPhoneLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPswPhoneBar = null;
    target.mPswPhoneInfo = null;
    target.mPhonePswInput = null;
    target.mPhoneCodeVerify = null;
    target.mPhoneCodeGainBtn = null;
    target.mPhoneVerifyNextbtn = null;
    target.mHasPhoneLayout = null;
    target.mEmptyPhoneLayout = null;

    this.target = null;
  }
}
