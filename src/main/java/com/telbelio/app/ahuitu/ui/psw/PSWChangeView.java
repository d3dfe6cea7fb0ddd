/*
 * Delegate for the password screen's layout. It binds the views, routes the confirm button's
 * clicks to the presenter, toggles password masking from the checkbox and strips Chinese
 * characters as they are typed. The activity calls updateTitles once the view is ready, to fill in
 * the nickname and the wording.
 */
package com.telbelio.app.ahuitu.ui.psw;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSWChangeView extends BaseViewDelegate {


  @BindView(R.id.btn_sure_pd_next)
  Button btnSurePdNext;

  @BindView(R.id.update_psw_state)
  CheckBox mUpdatePswState;
  @BindView(R.id.update_psw_bar)
  TitleView mUpdatePswBar;
  @BindView(R.id.nick_name_tv)
  TextView mNickNameTv;
  @BindView(R.id.input_psw_et)
  EditText mInputPswEt;
  @BindView(R.id.psw_content_info)
  TextView mPswContentInfo;



  @Override
  public int getLayoutId() {
    return R.layout.activity_sure_pd;
  }

  @Override
  public void initViews() {
    super.initViews();
    // The presenter receives the click, which is why the activity's onClick checks for this
    // button's id.
    ViewUtils.setClickListener(presenter, btnSurePdNext);
    mUpdatePswState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setPasswordVisible(isChecked);
      }
    });
    filterChineseInput(mInputPswEt);
  }


  public void updateTitles(boolean set, String account) {
    LogUtil.log("tag", "change");
    mNickNameTv.setText(account);
    // set true gives the change-password title and the new-password label; false gives the
    // set-password title and the login-password label.
    mUpdatePswBar.setTitle(set?"修改登录密码":"设置登录密码");
    mPswContentInfo.setText(set?"新密码":"登录密码");
  }

    public void setPasswordVisible(boolean visible){
      // Both types keep TYPE_CLASS_TEXT and differ only in the variation, visible versus masked.
      int inputType=visible?InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            mInputPswEt.setInputType(inputType);
    }



  /**
   * 过滤输入框中文
   * @param text
   */
  private void filterChineseInput(EditText text) {
    text.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int befor, int count) {
        // Removes only the first character in the U+4E00 to U+9FA5 range and stops; setText fires
        // this watcher again, so the nested call removes the next one. Example: typing "ab中c"
        // gives "abc" with the cursor moved to index 3.
        char[] chars=s.toString().toCharArray();
        for (int n=0;n<chars.length;n++){
          String tempStr=String.valueOf(chars[n]);
          Pattern p= Pattern.compile("[\u4e00-\u9fa5]");
          Matcher m= p.matcher(tempStr);
          if(m.matches()){
            text.setText(text.getText().toString().substring(0, n)
                    + text.getText().toString().substring(n + 1));
            text.setSelection(text.getText().toString().length());
            break;
          }
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }


}
