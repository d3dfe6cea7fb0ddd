/*
 * Holds the registration screen's ButterKnife-bound widgets and sets up their local behaviour,
 * leaving validation and requests to the activity. initViews forwards clicks on six action views
 * to the presenter through ViewUtils and ties the checkbox to password visibility. It also strips
 * CJK ideographs from the password field and keeps the send-code button disabled and grey until
 * the phone field has text. The activity reads the edit texts and drives the CountButton directly
 * through these package-private fields.
 */
package com.telbelio.app.ahuitu.ui.register;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.CountButton;

import java.util.regex.Pattern;

public class RigisterView extends BaseViewDelegate {
  @BindView(R.id.layout_bottom_back)
  LinearLayout mLayoutBottomBack;
  @BindView(R.id.tv_back_name)
  TextView mTvBackName;
  @BindView(R.id.btn_title_right)
  ImageView mBtnTitleRight;
  @BindView(R.id.delete_title_bar)
  RelativeLayout mDeleteTitleBar;
  @BindView(R.id.th_register_agreement_img)
  ImageView mThRegisterAgreementImg;
  @BindView(R.id.th_register_et_nickname)
  EditText mThRegisterEtNickname;
  @BindView(R.id.th_register_et_phone)
  EditText mThRegisterEtPhone;
  /**
   * Its countdown state decides whether edits to the phone field may change its enabled state.
   */
  @BindView(R.id.btn_code_esend)
  CountButton mBtnCodeEsend;
  @BindView(R.id.certify_code_ll)
  LinearLayout mCertifyCodeLl;
  @BindView(R.id.td_register_et_code)
  EditText mTdRegisterEtCode;
  @BindView(R.id.td_register_inputpwd)
  EditText mTdRegisterInputpwd;
  @BindView(R.id.register_inputpwd_state)
  CheckBox mRegisterInputpwdState;
  @BindView(R.id.tv_reg_service)
  TextView mTvRegService;
  @BindView(R.id.tv_reg_dskxy)
  TextView mTvRegDskxy;

  @Override
  public int getLayoutId() {
    return R.layout.activity_new_rigister;
  }

  @Override
  public void initViews() {
    super.initViews();
    // presenter is the listener for all six views, and the activity's onClick tells them apart by
    // view id.
    ViewUtils.setClickListener(presenter, mBtnCodeEsend, mThRegisterAgreementImg, mBtnTitleRight,
        mLayoutBottomBack, mTvRegService, mTvRegDskxy);
    mRegisterInputpwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setPasswordVisible(isChecked);
        LogUtil.d("check_box", "click");
      }
    });
    //屏蔽输入法中文输入
    blockChineseInput(mTdRegisterInputpwd);
    //设置发送按钮不可点击
    mBtnCodeEsend.setEnabled(false);
    //设置按钮颜色
    mBtnCodeEsend.setBackgroundResource(R.drawable.count_btn_grey);
    //判断是否输入的手机号码加入监听事件控制
    mThRegisterEtPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While the countdown runs, the button is left alone, so typing cannot re-enable it early.
        // Otherwise empty text disables it with the grey background, and any text, even one digit,
        // enables it with the yellow one. Whether the number is valid is checked only on click.
        if (!mBtnCodeEsend.isCounting()) {
          if (s.length() == 0) {
            mBtnCodeEsend.setEnabled(false);
            mBtnCodeEsend.setBackgroundResource(R.drawable.count_btn_grey);
          } else {
            mBtnCodeEsend.setEnabled(true);
            mBtnCodeEsend.setBackgroundResource(R.drawable.count_btn_yellow);
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  public void setPasswordVisible(boolean flag) {
    // Both branches keep TYPE_CLASS_TEXT and swap only the variation: checked shows the password,
    // unchecked masks it.
    int inputType = (flag ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT) :
        (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
    mTdRegisterInputpwd.setInputType(inputType);
  }

  //限制中文不能输入
  private void blockChineseInput(final EditText editText) {
    //对editText添加Textwatcher，如果含有中文，则删除该中文字符，并将光标移到末尾
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // On the first char in U+4E00–U+9FA5 that char is dropped and the cursor moved to the
        // end. setText re-enters this watcher, so trimming repeats until no such char remains. The
        // break stops scanning the old text.
        char[] c = s.toString().toCharArray();
        for (int i = 0; i < c.length; i++) {
          String mess = String.valueOf(c[i]);
          Pattern p = Pattern.compile("[\u4e00-\u9fa5]");

          if (p.matcher(mess).matches()) {
            // Example: typing 中 into ab so the text becomes ab中c removes index 2. That leaves abc
            // with the cursor at 3.
            editText.setText(editText.getText().toString().substring(0, i)
                + editText.getText().toString().substring(i + 1));
            editText.setSelection(editText.getText().toString().length());
            break;
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

}
