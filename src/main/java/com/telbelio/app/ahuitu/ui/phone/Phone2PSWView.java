/*
 * View delegate for the phone verification screen: it binds the title bar, the two phone layouts,
 * the phone and code inputs and both buttons from activity_phone_psw, and shows either the masked
 * bound phone or the input for a new one.
 */
package com.telbelio.app.ahuitu.ui.phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.CountButton;
import com.telbelio.app.ahuitu.widget.TitleView;

public class Phone2PSWView extends BaseViewDelegate {
    @BindView(R.id.psw_phone_bar)
    TitleView mPswPhoneBar;
    @BindView(R.id.has_phone_layout)
    LinearLayout mHasPhoneLayout;
    @BindView(R.id.empty_phone_layout)
    LinearLayout mEmptyPhoneLayout;
    @BindView(R.id.psw_phone_info)
    TextView mPswPhoneInfo;
    @BindView(R.id.phone_psw_input)
    EditText mPhonePswInput;
    @BindView(R.id.phone_code_gain_btn)
    CountButton mPhoneCodeGainBtn;
    @BindView(R.id.phone_code_verify)
    EditText mPhoneCodeVerify;
    @BindView(R.id.phone_verify_nextbtn)
    Button mPhoneVerifyNextbtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_psw;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The activity's onClick switches on these two buttons' ids.
        ViewUtils.setClickListeners(presenter,mPhoneCodeGainBtn,mPhoneVerifyNextbtn);
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        super.setTitleListener(listener);
        mPswPhoneBar.setMyListener(listener);
    }

    //显示手机号信息和提示
    public void setPhoneInfo(boolean hasPhone,String phone){
        // The two layouts are always shown opposite each other.
        mHasPhoneLayout.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
        mEmptyPhoneLayout.setVisibility(hasPhone ? View.GONE : View.VISIBLE);
        if(hasPhone){
            // Masks the middle four digits of each group of eleven consecutive digits: 12345678901
            // becomes 123****8901, while a shorter number is shown unchanged.
            String newPhone= phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mPswPhoneInfo.setText(newPhone);
        }
    }

    /**
     * Called from the activity's onDestroy.
     */
    public void onReset() {
    }
}
