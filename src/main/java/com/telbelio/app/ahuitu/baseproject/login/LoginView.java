/*
 * Builds the login screen on BaseView from the activity_login layout. Once initViews runs, clicks
 * from the title button, login button, social icons, bottom-back layout and forgot-password text
 * all go to one delegate. A checkbox switches the password field between hidden and plain text. A
 * text watcher removes a range of Han characters from that field as they are typed. Callers can
 * show or hide the pager and login-type areas, and can show a two-button message dialog that is
 * kept and reused while its text stays the same.
 */
package com.telbelio.app.ahuitu.baseproject.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginView extends BaseView {

    public static final int MODE_HIDDEN = 0;
    public static final int MODE_VISIBLE = 1;
    @BindView(R.id.btn_title_left)
    ImageView mBtnTitleLeft;
    @BindView(R.id.tv_back_name)
    TextView mTvBackName;
    @BindView(R.id.btn_title_right)
    ImageView mBtnTitleRight;
    @BindView(R.id.pager_tv_title)
    TextView mPagerTvTitle;
    @BindView(R.id.login_rl_pager)
    RelativeLayout mLoginRlPager;
    @BindView(R.id.login_weiboimg)
    ImageView mLoginWeiboimg;
    @BindView(R.id.login_weixinimg)
    ImageView mLoginWeixinimg;
    @BindView(R.id.login_qqimg)
    ImageView mLoginQQimg;
    @BindView(R.id.layout_bottom_back)
    LinearLayout mLayoutBottomBack;
    @BindView(R.id.login_btn)
    ImageView mLoginBtn;
    @BindView(R.id.login_type_layout)
    LinearLayout mLoginTypeLayout;
    @BindView(R.id.login_et_nickname)
    EditText mLoginEtNickname;
    @BindView(R.id.login_et_pwd)
    EditText mLoginEtPwd;
    @BindView(R.id.login_inputpwd_state)
    CheckBox mLoginInputpwdState;
    @BindView(R.id.login_forgetpwd)
    TextView mLoginForgetpwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        super.initViews();
        // All seven views share the single clickDelegate, so whatever handles it must tell them
        // apart by view.
        ViewClickHelper.setOnClickListeners(clickDelegate,
                mBtnTitleRight,
                mLoginBtn,
                mLoginWeiboimg,
                mLoginWeixinimg,
                mLoginQQimg,
                mLayoutBottomBack,
                mLoginForgetpwd);
        // A checked box means plain text: true is passed straight on as isVisible, so unchecking
        // hides the password again.
        mLoginInputpwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(isChecked);
            }
        });

        // Only the password field gets this watcher; the nickname field accepts any characters.
        addChineseInputFilter(mLoginEtPwd);
    }

    /**
     * Whatever the argument, the left title button is always hidden and the right one always
     * shown; only the pager and login-type layouts follow isVisible, and GONE also removes them
     * from the layout.
     */
    public void setPagerVisible(boolean isVisible) {
        mBtnTitleLeft.setVisibility(View.INVISIBLE);
        mBtnTitleRight.setVisibility(View.VISIBLE);
        mLoginRlPager.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mLoginTypeLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * The variation flag is always combined with TYPE_CLASS_TEXT, since a variation only has
     * meaning within a class; for example, a checked box gives
     * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | TYPE_CLASS_TEXT and the characters are shown.
     */
    public void setPasswordVisible(boolean isVisible) {
        mLoginEtPwd.setInputType(isVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT :
                (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
    }

    /**
     * dialog and dialogContent change together: dialogContent is always the text the current
     * dialog was built with, which is what lets showDialog reuse it.
     */
    MyDialog dialog;
    private String dialogContent;
    /**
     * The dialog is built on the first call and again whenever the content changes.
     */
    public void showDialog(String content) {
        // TextUtils.equals treats two nulls as equal, so repeated null content reuses the dialog;
        // showDialog("A") twice builds once, and a later showDialog("B") dismisses the "A" dialog
        // and builds a new one.
        if (dialog == null || !TextUtils.equals(content, dialogContent)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialogContent = content;
            // The dialog is built on the root view's context, so rootView must already be set when
            // this runs.
            dialog = new MyDialog.DialogBuilder(rootView.getContext())
                    .setMessage(content)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons read the dialog field when clicked, which is the dialog
                            // being shown, because an older one is dismissed before the field is
                            // replaced.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        // A dialog already on screen is dismissed and shown again rather than left as it is.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    private void addChineseInputFilter(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Scans every character. On the first one in the range U+4E00 to U+9FA5, it drops
                // that character and puts the cursor at the end. setText fires this
                // watcher again, so passes repeat until no such character is left.
                char[] cs = s.toString().toCharArray();
                for (int i = 0; i < cs.length; i++) {
                    // Each character is tested as its own one-character string, so matches()
                    // succeeds only when that single character is in the range.
                    String inputStr = String.valueOf(cs[i]);
                    Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher matcher = pattern.matcher(inputStr);
                    if (matcher.matches()) {
                        et.setText(new StringBuilder(et.getText()).deleteCharAt(i));
                        et.setSelection(et.getText().toString().length());
                        // Scanning stops at once because cs was copied before the edit, so its
                        // indices no longer match the field's text.
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
