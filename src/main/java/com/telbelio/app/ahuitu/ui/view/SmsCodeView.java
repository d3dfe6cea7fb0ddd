/*
 * Custom layout for the SMS code step. Inflation caches a resend button, a next button, the code
 * input and a phone label. The owner wires clicks through setClickListener, shows the masked
 * number with setPhoneText, and drives the resend countdown through setDelayTime. getSmsCode
 * returns the raw input without trimming.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class SmsCodeView extends LinearLayout {

    private Button mButton;
    private Button mButtonNext;
    private EditText mEditSmsCode;
    private TextView mTextPhone;

    public SmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mButton = (Button) findViewById(R.id.btn_resend);
        mTextPhone = (TextView) findViewById(R.id.tv_phone);
        mEditSmsCode = (EditText) findViewById(R.id.edit_user_smscode);
        mButtonNext = (Button) findViewById(R.id.btnphonenumnext);
    }

    public void setClickListener(OnClickListener listener) {
        // The back button is looked up on each call rather than cached, and gets the listener only
        // if present. Both cached buttons must exist for any wiring to happen.
        if (mButton != null && mButtonNext != null) {
            if (findViewById(R.id.ibtitleback) != null)
                findViewById(R.id.ibtitleback).setOnClickListener(listener);
            mButton.setOnClickListener(listener);
            mButtonNext.setOnClickListener(listener);
        }
    }

    public void setBtnText(String str) {
        if (mButton != null) {
            mButton.setText(str);
        }
    }

    public String getSmsCode() {
        return (mEditSmsCode != null) ? mEditSmsCode.getText().toString() : null;
    }

    public void setPhoneText(String str) {
        // Only an 11-character string is masked, so 13812345678 shows as 138****5678. Null or any
        // other length shows the no-phone text. mTextPhone is used unchecked, so this must follow
        // inflation.
        if (str != null && str.length() == 11) {
            String tempStr = str.substring(0, 3) + "****" + str.substring(7);
            mTextPhone.setText(tempStr);
        } else {
            mTextPhone.setText(getResources().getText(R.string.str_nophone));
        }
    }

    public void setDelayTime(int i) {
        if (mButton != null) {
            // Zero or more shows the seconds left followed by the wait text and disables the
            // button; 30, for example, shows 30 plus that text. A negative value re-enables the
            // button with the resend text, unless its label still reads the initial send text, in
            // which case nothing changes.
            if (i >= 0) {
                mButton.setText(i + getContext().getString(R.string.str_send_msg_wait));
                mButton.setEnabled(false);
            } else {
                if (!mButton.getText().toString().equals(getContext().getString(R.string.str_send_msg))) {
                    mButton.setText(getContext().getString(R.string.str_send_new_msg));
                    mButton.setEnabled(true);
                }
            }
        }
    }
}
