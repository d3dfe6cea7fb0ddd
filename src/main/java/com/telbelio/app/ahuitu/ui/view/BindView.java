/*
 * Wraps an inflated form for entering a payout account. After inflation it finds its child widgets
 * by id, and from then on it offers getters for the account, payee name and branch text, setters
 * for the bank type and location labels, and one place to route clicks. Until onFinishInflate has
 * run every field is null, so the getters return null and the guarded setters do nothing. setModel
 * fills the form from an AccountMoneyModel and can switch it into bank mode through
 * setBankLayoutVisable.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.AccountMoneyModel;

public class BindView extends LinearLayout {

    private LinearLayout mLinearChange;
    private LinearLayout mLinearBankLocal;
    private LinearLayout mLinearSubBankLocal;
    private TextView mTvBankLocal;
    private TextView mTvBankType;
    private EditText mEditSubBanck;
    private EditText mEditTextUser;
    private EditText mEditTextUserName;
    private Button mBtnNext;

    public BindView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here rather than in the constructor because they exist only once
        // the layout XML has been inflated into this view.
        mLinearChange=(LinearLayout)findViewById(R.id.line_user_change);
        mLinearBankLocal=(LinearLayout)findViewById(R.id.line_bank_local);
        mLinearSubBankLocal=(LinearLayout)findViewById(R.id.line_subbank);
        mEditTextUser=(EditText)findViewById(R.id.edit_user_id);
        mEditTextUserName=(EditText)findViewById(R.id.edit_username);
        mEditSubBanck=(EditText)findViewById(R.id.edit_subbank_name);
        mTvBankLocal=(TextView)findViewById(R.id.tv_bank_local);
        mTvBankType=(TextView)findViewById(R.id.tv_bank_type);
        mBtnNext=(Button)findViewById(R.id.btnphonenumnext);
    }


    /**
     * Returns the branch text as typed, which is an empty string when nothing was entered, or null
     * when the field was not found.
     */
    public String getSubBankArea(){

        if(mEditSubBanck != null){
            return mEditSubBanck.getText().toString();
        }else {
            return null;
        }

    }

    public String getUserBankName(){
        if(mEditTextUserName != null){
            return mEditTextUserName.getText().toString();
        }else {
            return null;
        }
    }

    public String getUser(){
        if(mEditTextUser != null){
            return mEditTextUser.getText().toString();
        }else {
            return null;
        }
    }

    /**
     *  设置监听器
     * @param l
     */
    public void setClickListener(View.OnClickListener l){

        // A single listener serves the account-type row, the bank location row and the next
        // button, so the handler must tell them apart by view id. If any one of the three is
        // missing, none of them is wired.
        if(mLinearChange != null &&
                mLinearBankLocal != null &&
                mBtnNext != null){
            mLinearChange.setOnClickListener(l);
            mLinearBankLocal.setOnClickListener(l);
            mBtnNext.setOnClickListener(l);
        }
    }


    /**
     * 设置银行类型
     * @param tip
     */
    public void setBankType(String tip){
        if(mTvBankType != null){
            mTvBankType.setText(tip);
        }
    }

    /**
     * 设置银行归属地
     * @param tip
     */
    public void setBankLocal(String tip){
        if(mTvBankLocal != null){
            mTvBankLocal.setText(tip);
        }
    }

    /**
     * Bank mode shows the location and branch rows and limits the account field to digits. The
     * other mode hides both rows and accepts any text. In both modes the account field is cleared,
     * so text typed under one input type is not kept under the other.
     */
    public void setBankLayoutVisable(boolean visable){
        if(visable){
            mLinearBankLocal.setVisibility(VISIBLE);
            mLinearSubBankLocal.setVisibility(VISIBLE);
            mEditTextUser.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
            mLinearBankLocal.setVisibility(GONE);
            mLinearSubBankLocal.setVisibility(GONE);
            mEditTextUser.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        mEditTextUser.setText("");
    }

    /**
     * 显示页面输入
     * @param mBindModel
     */
    public void setModel(AccountMoneyModel mBindModel){

        // A pay model holding the literal text "null" is treated as missing. Integer.valueOf
        // throws NumberFormatException on non-numeric text. For example, pay model "2" gives 2 >
        // 1, so the bank rows appear, while "1" leaves the layout as it was.
        if(mBindModel != null &&
                mBindModel.getPayModel() != null &&
                !"null".equals(mBindModel.getPayModel())) {
            mTvBankType.setText(mBindModel.getBank());
            mTvBankLocal.setText(mBindModel.getBankArea());
            if(Integer.valueOf(mBindModel.getPayModel()) > 1) {
                setBankLayoutVisable(true);
            }
            mEditSubBanck.setText(mBindModel.getBankBranch());
            // The account is written after setBankLayoutVisable because that call empties the
            // account field. Written earlier, the value would be wiped.
            mEditTextUser.setText(mBindModel.getAccounts());
            mEditTextUserName.setText(mBindModel.getPayEE());
        }
    }

}
