/*
 * Binds fifteen views of a LoginView layout into the target's fields and later clears them. The
 * constructor looks up each id under source through the Finder and assigns the view with its
 * expected widget type. unbind then nulls every field and drops the target; it may be called only
 * once.
 */
package com.telbelio.app.ahuitu.baseproject.login;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class LoginViewUnbinder<T extends LoginView> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is required: a missing id, or a view of another type, makes the Finder fail, and
   * the quoted field name appears in its error message.
   */
  public LoginViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBtnTitleLeft = finder.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mBtnTitleLeft'", ImageView.class);
    target.mTvBackName = finder.findRequiredViewAsType(source, R.id.tv_back_name, "field 'mTvBackName'", TextView.class);
    target.mBtnTitleRight = finder.findRequiredViewAsType(source, R.id.btn_title_right, "field 'mBtnTitleRight'", ImageView.class);
    target.mPagerTvTitle = finder.findRequiredViewAsType(source, R.id.pager_tv_title, "field 'mPagerTvTitle'", TextView.class);
    target.mLoginRlPager = finder.findRequiredViewAsType(source, R.id.login_rl_pager, "field 'mLoginRlPager'", RelativeLayout.class);
    target.mLoginWeiboimg = finder.findRequiredViewAsType(source, R.id.login_weiboimg, "field 'mLoginWeiboimg'", ImageView.class);
    target.mLoginWeixinimg = finder.findRequiredViewAsType(source, R.id.login_weixinimg, "field 'mLoginWeixinimg'", ImageView.class);
    target.mLoginQQimg = finder.findRequiredViewAsType(source, R.id.login_qqimg, "field 'mLoginQQimg'", ImageView.class);
    target.mLayoutBottomBack = finder.findRequiredViewAsType(source, R.id.layout_bottom_back, "field 'mLayoutBottomBack'", LinearLayout.class);
    target.mLoginBtn = finder.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", ImageView.class);
    target.mLoginTypeLayout = finder.findRequiredViewAsType(source, R.id.login_type_layout, "field 'mLoginTypeLayout'", LinearLayout.class);
    target.mLoginEtNickname = finder.findRequiredViewAsType(source, R.id.login_et_nickname, "field 'mLoginEtNickname'", EditText.class);
    target.mLoginEtPwd = finder.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'mLoginEtPwd'", EditText.class);
    target.mLoginInputpwdState = finder.findRequiredViewAsType(source, R.id.login_inputpwd_state, "field 'mLoginInputpwdState'", CheckBox.class);
    target.mLoginForgetpwd = finder.findRequiredViewAsType(source, R.id.login_forgetpwd, "field 'mLoginForgetpwd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this throw, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the target from holding on to the views after the layout is gone.
    target.mBtnTitleLeft = null;
    target.mTvBackName = null;
    target.mBtnTitleRight = null;
    target.mPagerTvTitle = null;
    target.mLoginRlPager = null;
    target.mLoginWeiboimg = null;
    target.mLoginWeixinimg = null;
    target.mLoginQQimg = null;
    target.mLayoutBottomBack = null;
    target.mLoginBtn = null;
    target.mLoginTypeLayout = null;
    target.mLoginEtNickname = null;
    target.mLoginEtPwd = null;
    target.mLoginInputpwdState = null;
    target.mLoginForgetpwd = null;

    // Dropping the reference lets the target be collected independently of this unbinder, and it
    // arms the check above.
    this.target = null;
  }
}
