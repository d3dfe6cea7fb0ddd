/*
 * Custom layout for a verification-code step. Once its XML children are attached, it caches the
 * submit button, the send-code button, the code input and the info text, and the owning screen
 * reads them back through getters. setOnClickListener routes one listener to both buttons, so the
 * owner must tell them apart by view id. setPhoneText builds a masked-number prompt, and
 * onLoginDialogShow pops a one-button dialog. The child lookups happen in onFinishInflate, so
 * listeners or text set before inflation finishes are dropped by the null checks.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class PsModifyNextView extends LinearLayout{

    private Button mBtnSubmit;
    private Button mPushCode;
    private EditText mCertifyCode;
    private TextView mCertifyInfo;

    public PsModifyNextView(Context context) {
        super(context);
    }

    public PsModifyNextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCertifyInfo = (TextView) findViewById(R.id.ps_certify_info);
        mBtnSubmit = (Button) findViewById(R.id.bt_modify_ps_next);
        mPushCode = (Button) findViewById(R.id.send_certificate_code);
        mCertifyCode = (EditText) findViewById(R.id.certificate_code);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (mBtnSubmit != null && mPushCode != null) {
            mBtnSubmit.setOnClickListener(l);
            mPushCode.setOnClickListener(l);
        }
    }
     /**
     * 设置验证码提示信息
     * @param phone  手机号
     */
     public void setPhoneText(String phone) {
         // Needs at least five characters. The first three are kept, four asterisks follow, and
         // everything from index 7 on is appended, so 13812345678 becomes 138****5678. For inputs
         // of 5 to 7 characters the tail after the asterisks is empty.
         if (mCertifyInfo != null && phone != null && phone.length()>4) {
             String temp = phone.substring(0, 3) + "****" + phone.substring(Math.min(7, phone.length()));
             StringBuffer strBuf = new StringBuffer();
             strBuf.append(this.getContext().getString(R.string.str_input_phone)).append(temp).append(this.getContext().getString(R.string.str_phone_get_code_numb));
             // The red span covers the fixed offsets 5 to 16, which is 11 characters, the length
             // of an 11-digit masked number such as 138****5678. It lines up with the number only
             // if the prompt prefix string is five characters long; other phone lengths get plain
             // text.
             if (phone.length() == 11) {
                 SpannableStringBuilder builder = new SpannableStringBuilder(strBuf.toString());
                 ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                 builder.setSpan(redSpan, 5 ,16 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                 mCertifyInfo.setText(builder);
             } else {
                 mCertifyInfo.setText(strBuf.toString());
             }
         }
     }
     /**
      * Builds and shows a new dialog on every call, with title, message and one positive button
      * wired to listener; nothing is cached.
      */
     public void onLoginDialogShow(DialogInterface.OnClickListener listener,DialogInterface.OnClickListener cancelListener){
         Resources resources = getResources();
         new AlertDialog.Builder(getContext())
                 .setTitle(resources.getString(R.string.str_dialog_title))
                 .setMessage(resources.getString(R.string.str_modify_ps_success))
                 .setPositiveButton(R.string.str_dialog_ensure, listener).show();
     }
    public Button getBtnSubmit() {
        return mBtnSubmit;
    }

    /**
     * Setters only swap the cached reference. The new view is not added to the layout and does not
     * receive a listener already passed to setOnClickListener.
     */
    public void setBtnSubmit(Button mBtnSubmit) {
        this.mBtnSubmit = mBtnSubmit;
    }

    public Button getPushCode() {
        return mPushCode;
    }

    public void setPushCode(Button mPushCode) {
        this.mPushCode = mPushCode;
    }

    public EditText getCertifyCode() {
        return mCertifyCode;
    }

    public void setCertifyCode(EditText mCertifyCode) {
        this.mCertifyCode = mCertifyCode;
    }

    public TextView getCertifyInfo() {
        return mCertifyInfo;
    }

    public void setCertifyInfo(TextView mCertifyInfo) {
        this.mCertifyInfo = mCertifyInfo;
    }

}
