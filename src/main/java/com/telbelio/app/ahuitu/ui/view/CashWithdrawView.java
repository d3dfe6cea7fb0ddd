/*
 * Shows the account balance and the withdrawable amount, both read from HDbManager, plus a masked
 * account number taken from an AccountMoneyModel, above an amount input. The balance line is built
 * once in onFinishInflate. setBankLocal fills the account line whenever the caller passes a model.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.model.AccountMoneyModel;

import java.text.DecimalFormat;

public class CashWithdrawView extends LinearLayout {

    private TextView mAcountInfo;
    private TextView mAcountId;
    private EditText mWithdrawMoney;

    public CashWithdrawView(Context context) {
        super(context);
    }

    public CashWithdrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAcountInfo = (TextView) findViewById(R.id.account_money_info);
        mAcountId = (TextView) findViewById(R.id.account_info_tv);
        mWithdrawMoney = (EditText) findViewById(R.id.withdraw_money_info);

        initView();
    }

    private void initView() {
        if (mAcountInfo != null) {
            String str = setStringInfo();
            if (str != null && str.length() > 0) {
                // setStringInfo is called a second time for the text shown, so the stored values
                // are read twice.
                mAcountInfo.setText(setStringInfo());
            }
        }
    }

    /**
     * The stored "money" value is formatted with two decimals, so "12.5" becomes "12.50" and "0.5"
     * becomes "0.50". "moneyi" is parsed as a whole number. If either value is not numeric, the
     * NumberFormatException is caught and null is returned, which initView treats as nothing to
     * show.
     */
    public String setStringInfo() {
        String moneyTip = null;
        try {
            StringBuffer sb = new StringBuffer();
            String money = HDbManager.getUserinfo("money");
            String moneyStr = HDbManager.getUserinfo("moneyi");
            DecimalFormat df = new DecimalFormat("#0.00");
            moneyTip = sb.append(getContext().getString(R.string.str_account_left_money)).append(df.format(Double.valueOf(money))).append("元，").append(getContext().getString(R.string.str_account_withdraw_money)).append(Integer.valueOf(moneyStr)).append("元").toString();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return moneyTip;
    }


    public void setBankLocal(AccountMoneyModel model){
        if(model != null && mAcountId != null){
            // A missing pay model, an empty one, or the literal "null" clears the account line.
            if(model.getPayModel() == null || "null".equals(model.getPayModel()) || "".equals(model.getPayModel())){
                mAcountId.setText("");
            }else {

                String str = model.getAccounts();
                String aStr = "";
                // Characters at indices 3 to 6 become asterisks and all others are kept, so
                // "1234567890" shows as "123****890". A value of three characters or fewer shows
                // unchanged.
                for (int i = 0; i < str.length(); i++) {
                    if (i > 2 && i < 7) {
                        aStr = aStr + "*";
                    } else {
                        aStr += str.charAt(i);
                    }
                }
                mAcountId.setText(aStr);
            }
        }
    }

    public TextView getAcountInfo() {
        return mAcountInfo;
    }

    public void setAcountInfo(TextView mAcountInfo) {
        this.mAcountInfo = mAcountInfo;
    }

    public TextView getAcountId() {
        return mAcountId;
    }

    public void setAcountId(TextView mAcountId) {
        this.mAcountId = mAcountId;
    }

    public EditText getWithdrawMoney() {
        return mWithdrawMoney;
    }

    public void setWithdrawMoney(EditText mWithdrawMoney) {
        this.mWithdrawMoney = mWithdrawMoney;
    }
}
