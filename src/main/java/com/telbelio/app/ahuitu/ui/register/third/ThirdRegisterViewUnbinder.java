/*
 * Binds the eleven annotated views of a ThirdRegisterView by resource id and releases them again.
 * ThirdRegisterView_ViewBinder creates it. The constructor fills every field at once and fails if
 * any id is missing or has the wrong view type. unbind nulls each field and then the held target,
 * so the view delegate no longer references the views, and a second call throws
 * IllegalStateException.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CountButton;

public class ThirdRegisterViewUnbinder<T extends ThirdRegisterView> implements Unbinder {
  /**
   * Non-null between construction and unbind; a null value is how unbind detects a second call.
   */
  protected T target;

  public ThirdRegisterViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mThRegisterEtNickname = finder.findRequiredViewAsType(source, R.id.th_register_et_nickname, "field 'mThRegisterEtNickname'", EditText.class);
    target.mThRegisterEtPhone = finder.findRequiredViewAsType(source, R.id.th_register_et_phone, "field 'mThRegisterEtPhone'", EditText.class);
    target.mTdRegisterEtCode = finder.findRequiredViewAsType(source, R.id.td_register_et_code, "field 'mTdRegisterEtCode'", EditText.class);
    target.mCertifyCodeLl = finder.findRequiredViewAsType(source, R.id.certify_code_ll, "field 'mCertifyCodeLl'", LinearLayout.class);
    // Requested as CountButton, so the layout must declare this id with that widget type or
    // binding fails.
    target.mBtnCodeEsend = finder.findRequiredViewAsType(source, R.id.btn_code_esend, "field 'mBtnCodeEsend'", CountButton.class);
    target.mTdRegisterInputpwd = finder.findRequiredViewAsType(source, R.id.td_register_inputpwd, "field 'mTdRegisterInputpwd'", EditText.class);
    target.mRegisterInputpwdState = finder.findRequiredViewAsType(source, R.id.register_inputpwd_state, "field 'mRegisterInputpwdState'", CheckBox.class);
    target.mTvRegService = finder.findRequiredViewAsType(source, R.id.tv_reg_service, "field 'mTvRegService'", TextView.class);
    target.mTvRegDskxy = finder.findRequiredViewAsType(source, R.id.tv_reg_dskxy, "field 'mTvRegDskxy'", TextView.class);
    target.mThRegisterAgreementImg = finder.findRequiredViewAsType(source, R.id.th_register_agreement_img, "field 'mThRegisterAgreementImg'", ImageView.class);
    target.mBtnTitleLeft = finder.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mBtnTitleLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.mBtnTitleLeft = null;

    // Cleared last, after the fields, so the already-cleared check only trips on a later call.
    this.target = null;
  }
}
