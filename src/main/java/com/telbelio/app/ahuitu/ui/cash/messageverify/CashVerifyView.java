/*
 * Holds the fragment_cash_verify layout: the title bar, the phone number label, the code input,
 * the countdown button and the next button.
 */
package com.telbelio.app.ahuitu.ui.cash.messageverify;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.CountButton;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashVerifyView extends BaseViewDelegate {
    @BindView(R.id.msg_verify_title)
    TitleView mMsgVerifyTitle;
    @BindView(R.id.cash_phone_info)
    TextView mCashPhoneInfo;
    @BindView(R.id.msg_code_verify)
    EditText mMsgCodeVerify;
    @BindView(R.id.cash_phone_gain_btn)
    CountButton mCashPhoneGainBtn;
    @BindView(R.id.fm_cash_verify_nextbtn)
    Button mFmCashVerifyNextbtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_verify;
    }

    @Override
    public void initViews() {
        super.initViews();
        // These are the two ids that CashVerifyFragment.onClick switches on.
        ViewUtils.setClickListeners(presenter, mFmCashVerifyNextbtn, mCashPhoneGainBtn);
    }

    /**
     * Shows the number exactly as passed, with no masking; CashVerifyFragment passes the session
     * phone.
     */
    public void setPhoneInfo(String phone) {
        mCashPhoneInfo.setText(phone);
    }
}
