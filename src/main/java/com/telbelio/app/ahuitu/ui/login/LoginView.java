/*
 * Holds the login screen's views and their local behaviour, while LoginActivity, acting as
 * presenter, handles every click. initViews sends clicks from the close, login, register,
 * forgot-password and three social buttons to the presenter. It also links the checkbox to
 * password visibility and attaches a filter that strips Chinese ideographs from the password
 * field. The activity calls setTitleMode and showMessageDialog when the screen opens.
 */
package com.telbelio.app.ahuitu.ui.login;

import android.text.Editable;
import android.text.InputType;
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
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginView extends BaseViewDelegate {
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;

    //账号和密码
    @BindView(R.id.login_et_nickname)
    EditText mLoginEtNickname;
    @BindView(R.id.login_et_pwd)
    EditText mLoginEtPwd;
    @BindView(R.id.login_inputpwd_state)
    CheckBox mLoginInputpwdState;
    @BindView(R.id.login_forgetpwd)
    TextView mLoginForgetpwd;
    @BindView(R.id.login_btn)
    ImageView mLoginBtn;
    @BindView(R.id.tv_back_name)
    TextView mTvBackName;

    @BindView(R.id.login_rl_pager)
    RelativeLayout mLoginRlPager;
    @BindView(R.id.btn_title_left)
    ImageView mBtnTitleLeft;
    @BindView(R.id.btn_title_right)
    ImageView mBtnTitleRight;
    @BindView(R.id.pager_tv_title)
    TextView mPagerTvTitle;
    @BindView(R.id.layout_bottom_back)
    LinearLayout mLayoutBottomBack;
    @BindView(R.id.login_weiboimg)
    ImageView mLoginWeiboimg;
    @BindView(R.id.login_weixinimg)
    ImageView mLoginWeixinimg;
    @BindView(R.id.login_qqimg)
    ImageView mLoginQQimg;
    @BindView(R.id.login_type_layout)
    LinearLayout mLoginTypeLayout;

    /**
     * Built on the first showMessageDialog call and reused after that.
     */
    MyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Each listed view sends its clicks to the presenter, whose onClick switches on the view
        // id.
        ViewUtils.setOnClickListeners(presenter, mBtnTitleRight, mLoginBtn, mLoginWeiboimg,mLoginWeixinimg,mLoginQQimg,mLayoutBottomBack,mLoginForgetpwd);
        mLoginInputpwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(isChecked);
            }
        });
        addChineseFilter(mLoginEtPwd);
    }

    /**
     * set display mode of this view.
     *
     */
    public void setTitleMode(boolean isShowTitle) {
        // INVISIBLE keeps the left button's space in the title bar. The title bar and the social
        // login row are shown or hidden together.
        mBtnTitleLeft.setVisibility(View.INVISIBLE);
        mBtnTitleRight.setVisibility(View.VISIBLE);
        mLoginRlPager.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
        mLoginTypeLayout.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
    }

    /**
     * set state of the password visible
     *
     * @param visible password visible or not
     */
    public void setPasswordVisible(boolean visible) {
        // Both combine the text class with the visible or hidden password variation.
        mLoginEtPwd.setInputType(visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void showMessageDialog(String msg) {
        // The message is set only when the dialog is first built, so later calls show it again
        // with that first message.
        if (dialog == null) {
            MyDialog.DialogBuilder builder = new MyDialog.DialogBuilder(rootView.getContext());
            // Both buttons only dismiss the dialog.
            dialog = builder.setMessage(msg).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).create();
        }
        dialog.show();
    }
    private void addChineseFilter(final EditText editText){
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes the first character in the U+4E00 to U+9FA5 range and stops. setText
                // fires this listener again, so each pass removes one more such character until
                // none are left. Typing ab中c gives abc with the cursor at index 2.
                char[] editTextChars = s.toString().toCharArray();
                char a;
                for (int i = 0; i < editTextChars.length; i++) {
                    a=editTextChars[i];     //记录字符.
                    String r = String.valueOf(a);
                    Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher m = p.matcher(r);
                    boolean b =m.matches();
                    if (b){//假如是中文
                        String text = s.toString();
                        editText.setText(text.substring(0, i) + text.substring(i + 1));
                        //设置EditText的显示
                        editText.setSelection(i);
                        break;//假如发现匹配.则跳出循环.
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(tw);
    }
}
