/*
 * Holds the widgets of the phone verification screen, which PhoneVerifyViewUnbinder binds, sends
 * clicks on the next and get-code buttons to the presenter, and shows the user's phone with its
 * middle digits masked.
 */
package com.telbelio.app.ahuitu.ui.cash.verifyphone;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.CountButton;
import com.telbelio.app.ahuitu.widget.TitleView;

public class PhoneVerifyView extends BaseViewDelegate {

    @BindView(R.id.fm_cash_nextbtn)
    Button fmCashNextbtn;
    @BindView(R.id.title_phone_verify)
    TitleView mTitlePhoneVerify;
    @BindView(R.id.phone_tv_info)
    TextView mPhoneTvInfo;
    @BindView(R.id.phone_verify_cod_et)
    EditText mPhoneVerifyCodEt;
    @BindView(R.id.cash_phone_gain_btn)
    CountButton mCashPhoneGainBtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_phone;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both buttons report to the presenter's onClick, which dispatches by view id.
        ViewUtils.setClickListeners(presenter, fmCashNextbtn, mCashPhoneGainBtn);
    }

    public void showMaskedPhone(String phone) {
        // The first run of 11 digits keeps its first three and last four digits, so "12345678901"
        // becomes "123****8901". A string without 11 consecutive digits is left unchanged, and
        // phone must be non-null.
        String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mPhoneTvInfo.setText(rootView.getContext().getString(R.string.str_send_vertify_info, maskedPhone));
    }
}
