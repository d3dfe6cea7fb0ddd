/*
 * Holds the widgets of the third-party bind screen for ThirdBindActivity. ButterKnife fills the
 * annotated fields from activity_third_bind, and initViews routes clicks on the two title buttons,
 * the checkbox and the agreement image to the presenter. The checkbox switches the password field
 * between masked and plain text. A text watcher strips CJK ideographs from the password as they
 * are typed. showDialog builds its dialog once and reuses it on later calls.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdBindView extends BaseViewDelegate {
    @BindView(R.id.btn_title_right)
    ImageView mBtnTitleRight;
    @BindView(R.id.th_bind_et_nickname)
    EditText mThBindEtNickname;
    @BindView(R.id.td_bind_inputpwd)
    EditText mTdBindInputpwd;
    @BindView(R.id.bind_inputpwd_state)
    CheckBox mBindInputpwdState;
    @BindView(R.id.btn_title_left)
    ImageView mBtnTitleLeft;
    @BindView(R.id.th_bind_agreement_img)
    ImageView mThBindAgreementImg;
    /**
     * Created on the first call to showDialog and reused afterwards.
     */
    MyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_bind;
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewUtils.setOnClickListener(presenter,
                mBtnTitleRight, mBindInputpwdState, mThBindAgreementImg, mBtnTitleLeft);
        mBindInputpwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(isChecked);
            }
        });
        limitToNonChinese(mTdBindInputpwd);
    }

    public void setPasswordVisible(boolean isVisible) {
        // Both branches keep TYPE_CLASS_TEXT; only the variation flag changes, choosing a visible
        // or a masked password.
        mTdBindInputpwd.setInputType(isVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT :
                InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void showDialog(String message) {
        // The message is applied only when the dialog is first built. Later calls show the same
        // dialog, so a different message passed later is not displayed.
        if (dialog == null) {
            dialog = new MyDialog.DialogBuilder(rootView.getContext())
                    .setMessage(message)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons only dismiss the dialog.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消",new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        dialog.show();
    }

    private void limitToNonChinese(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes the first character in the range U+4E00 to U+9FA5 and stops. Calling
                // setText fires this watcher again, so other such characters are removed on later
                // passes. Pasting "a中b文" becomes "ab文" and then "ab".
                char[] charArray = s.toString().toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    String string = String.valueOf(charArray[i]);
                    Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");       //中文的编码一般是大于19000
                    Matcher matcher = pattern.matcher(string);
                    if (matcher.matches()) {
                        // drop the matching character and move the cursor to the end
                        String text = editText.getText().toString();
                        // Index i comes from s, which holds the field's current text, so it points
                        // at the same character in editText.
                        editText.setText(text.substring(0, i) + text.substring(i + 1));
                        // setText resets the cursor, so it is moved to the end of the shortened
                        // text.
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
