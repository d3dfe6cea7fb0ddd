/*
 * Binds six views of a ThirdBindView target by resource id and later releases them. The
 * constructor resolves each view through the Finder and stores it in the target's field. unbind
 * clears those fields and then the held target, so a second unbind fails with the already-cleared
 * exception.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class ThirdBindViewUnbinder<T extends ThirdBindView> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  public ThirdBindViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is absent from source or the view has
    // another type, naming the field in its message.
    target.mBtnTitleRight = finder.findRequiredViewAsType(source, R.id.btn_title_right, "field 'mBtnTitleRight'", ImageView.class);
    target.mThBindEtNickname = finder.findRequiredViewAsType(source, R.id.th_bind_et_nickname, "field 'mThBindEtNickname'", EditText.class);
    target.mTdBindInputpwd = finder.findRequiredViewAsType(source, R.id.td_bind_inputpwd, "field 'mTdBindInputpwd'", EditText.class);
    target.mBindInputpwdState = finder.findRequiredViewAsType(source, R.id.bind_inputpwd_state, "field 'mBindInputpwdState'", CheckBox.class);
    target.mThBindAgreementImg = finder.findRequiredViewAsType(source, R.id.th_bind_agreement_img, "field 'mThBindAgreementImg'", ImageView.class);
    target.mBtnTitleLeft = finder.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mBtnTitleLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnTitleRight = null;
    target.mThBindEtNickname = null;
    target.mTdBindInputpwd = null;
    target.mBindInputpwdState = null;
    target.mThBindAgreementImg = null;
    target.mBtnTitleLeft = null;

    this.target = null;
  }
}
