/*
 * Holds the third-party sign-up screen's views and their local input behaviour, leaving validation
 * and network calls to the presenter. initViews sends clicks from the code button, back icon,
 * agreement image and both agreement links to the presenter. It also toggles password visibility
 * from a checkbox, strips CJK ideographs from the password field, and enables the code button only
 * while the phone field has text.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.CountButton;

import java.util.regex.Pattern;

/**
 * 第三方注册账号View
 */

public class ThirdRegisterView extends BaseViewDelegate {

    @BindView(R.id.th_register_et_nickname)
    EditText mThRegisterEtNickname;
    @BindView(R.id.th_register_et_phone)
    EditText mThRegisterEtPhone;

    @BindView(R.id.td_register_et_code)
    EditText mTdRegisterEtCode;
    @BindView(R.id.certify_code_ll)
    LinearLayout mCertifyCodeLl;
    /**
     * A CountButton whose countdown is started by the activity; the phone watcher below checks
     * isCounting before changing it.
     */
    @BindView(R.id.btn_code_esend)
    CountButton mBtnCodeEsend;
    @BindView(R.id.td_register_inputpwd)
    EditText mTdRegisterInputpwd;

    @BindView(R.id.register_inputpwd_state)
    CheckBox mRegisterInputpwdState;
    @BindView(R.id.tv_reg_service)
    TextView mTvRegService;
    @BindView(R.id.tv_reg_dskxy)
    TextView mTvRegDskxy;
    /**
     * A click on this image submits the registration in the activity.
     */
    @BindView(R.id.th_register_agreement_img)
    ImageView mThRegisterAgreementImg;
    @BindView(R.id.btn_title_left)
    ImageView mBtnTitleLeft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_rigister;
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewUtils.setOnClickListeners(presenter, mBtnCodeEsend, mBtnTitleLeft, mThRegisterAgreementImg, mTvRegService, mTvRegDskxy);
        mRegisterInputpwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(isChecked);
                LogUtil.d("check_box", "click");
            }
        });
        blockChineseInput(mTdRegisterInputpwd);
        // Starts disabled and grey because the phone field is empty at this point.
        mBtnCodeEsend.setEnabled(false);
        mBtnCodeEsend.setBackgroundResource(R.drawable.count_btn_grey);
        mThRegisterEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // While a countdown runs, edits to the phone field leave the button as the
                // countdown set it. Otherwise an empty field gives a disabled grey button and any
                // text gives an enabled yellow one; for example, typing one digit enables it.
                if(!mBtnCodeEsend.isCounting()){
                    if (charSequence.length() == 0) {
                        mBtnCodeEsend.setEnabled(false);
                        mBtnCodeEsend.setBackgroundResource(R.drawable.count_btn_grey);
                    } else {
                        mBtnCodeEsend.setEnabled(true);
                        mBtnCodeEsend.setBackgroundResource(R.drawable.count_btn_yellow);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Both variants keep TYPE_CLASS_TEXT, and only the variation flag changes between plain and
     * masked display.
     */
    public void setPasswordVisible(boolean visible) {
        mTdRegisterInputpwd.setInputType(
                visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT :
                        InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 禁止密码输入框输入汉字
     */
    private void blockChineseInput(final EditText edit) {
        // When an ideograph in U+4E00–U+9FA5 is found, that character is removed and the
        // cursor moves to the end. setText re-enters this watcher, so the shortened text is
        // checked again.
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Example: in "ab中c" the ideograph is found at i=2, the text becomes "abc" and the
                // cursor goes to 3. The break is needed because the char array no longer matches
                // the field after setText.
                char[] c = s.toString().toCharArray();
                for (int i = 0; i < c.length; i++) {
                    String str = String.valueOf(c[i]);
                    if (Pattern.compile("[\u4e00-\u9fa5]").matcher(str).matches()) {
                        edit.setText(s.toString().substring(0, i) + s.toString().substring(i + 1));
                        edit.setSelection(edit.getText().toString().length());
                        break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
