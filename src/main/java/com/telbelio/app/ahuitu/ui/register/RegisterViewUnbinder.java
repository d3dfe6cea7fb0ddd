/*
 * Binds the fourteen registration-screen widgets from a view source onto the matching fields of a
 * RigisterView, and later clears them. The constructor looks up each widget by resource id through
 * the Finder, asking for the expected widget class, and assigns it to the target. unbind nulls
 * those same fields and then drops the target reference. That cleared reference marks the bindings
 * as released, so unbind can run only once per instance; a second call throws.
 */
package com.telbelio.app.ahuitu.ui.register;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CountButton;

public class RegisterViewUnbinder<T extends RigisterView> implements Unbinder {
  /**
   * Holds the object whose fields were filled in the constructor; unbind sets it to null, and that
   * null is what the repeat-call check in unbind tests.
   */
  protected T target;

  /**
   * Each lookup uses the "required" form with the expected class, so a missing id or a widget of
   * another type fails here. The quoted string names the field for that failure's message.
   */
  public RegisterViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mThRegisterEtNickname = finder.findRequiredViewAsType(source, R.id.th_register_et_nickname, "field 'mThRegisterEtNickname'", EditText.class);
    target.mThRegisterEtPhone = finder.findRequiredViewAsType(source, R.id.th_register_et_phone, "field 'mThRegisterEtPhone'", EditText.class);
    target.mTdRegisterEtCode = finder.findRequiredViewAsType(source, R.id.td_register_et_code, "field 'mTdRegisterEtCode'", EditText.class);
    target.mCertifyCodeLl = finder.findRequiredViewAsType(source, R.id.certify_code_ll, "field 'mCertifyCodeLl'", LinearLayout.class);
    target.mBtnCodeEsend = finder.findRequiredViewAsType(source, R.id.btn_code_esend, "field 'mBtnCodeEsend'", CountButton.class);
    target.mTdRegisterInputpwd = finder.findRequiredViewAsType(source, R.id.td_register_inputpwd, "field 'mTdRegisterInputpwd'", EditText.class);
    target.mRegisterInputpwdState = finder.findRequiredViewAsType(source, R.id.register_inputpwd_state, "field 'mRegisterInputpwdState'", CheckBox.class);
    target.mTvRegService = finder.findRequiredViewAsType(source, R.id.tv_reg_service, "field 'mTvRegService'", TextView.class);
    target.mTvRegDskxy = finder.findRequiredViewAsType(source, R.id.tv_reg_dskxy, "field 'mTvRegDskxy'", TextView.class);
    target.mThRegisterAgreementImg = finder.findRequiredViewAsType(source, R.id.th_register_agreement_img, "field 'mThRegisterAgreementImg'", ImageView.class);
    target.mBtnTitleRight = finder.findRequiredViewAsType(source, R.id.btn_title_right, "field 'mBtnTitleRight'", ImageView.class);
    target.mDeleteTitleBar = finder.findRequiredViewAsType(source, R.id.delete_title_bar, "field 'mDeleteTitleBar'", RelativeLayout.class);
    target.mTvBackName = finder.findRequiredViewAsType(source, R.id.tv_back_name, "field 'mTvBackName'", TextView.class);
    target.mLayoutBottomBack = finder.findRequiredViewAsType(source, R.id.layout_bottom_back, "field 'mLayoutBottomBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Works on a local copy so the null check and all the clearing act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every widget field drops the target's references to the views once the screen no
    // longer needs them.
    target.mThRegisterEtNickname = null;
    target.mThRegisterEtPhone = null;
    target.mTdRegisterEtCode = null;
    target.mCertifyCodeLl = null;
    target.mBtnCodeEsend = null;
    target.mTdRegisterInputpwd = null;
    target.mRegisterInputpwdState = null;
    target.mTvRegService = null;
    target.mTvRegDskxy = null;
    target.mThRegisterAgreementImg = null;
    target.mBtnTitleRight = null;
    target.mDeleteTitleBar = null;
    target.mTvBackName = null;
    target.mLayoutBottomBack = null;

    // Cleared last, after all the fields, so a repeat call to unbind hits the
    // IllegalStateException above.
    this.target = null;
  }
}
