/*
 * Account model filled in two separate passes: parse(null) reads three balance values through
 * HDbManager.getUserinfo, and parse(json) reads the bound payout account from a server reply. Each
 * pass touches only its own fields, so both can be applied to the same object.
 */
package com.telbelio.app.ahuitu.model;

import com.telbelio.app.ahuitu.db.HDbManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户资金与绑定的收款账户. parse(null) 从数据库读取余额(总额、冻结、可提现);
 * parse(json) 解析收款账户信息 {"Paymode","Accounts","Payee","Bank","BankArea","BankBranch"}.
 * 没有绑定时 Paymode 为空串或 "null".
 */
public class AccountMoneyModel extends BasicModel {

    /**
     * Amounts stay as the stored strings; nothing here parses them as numbers.
     */
    private String mStrMoney;
    private String mStrMoneyF;
    private String mStrMoneyi;

    private String mPayModel;
    private String mAccounts;
    private String mPayEE;
    private String mBank;
    private String mBankArea;
    private String mBankBranch;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (json == null) {
            mStrMoney = HDbManager.getUserinfo("money");
            mStrMoneyF = HDbManager.getUserinfo("moneyf");
            mStrMoneyi = HDbManager.getUserinfo("moneyi");
        } else {
            // A reply that is not a JSON object leaves the account as it was.
            try {
                JSONObject jo = new JSONObject(json);
                // optString gives "" for a missing key and "null" for a JSON null, which is why an
                // unbound account can show either value.
                mPayModel = jo.optString("Paymode");
                mAccounts = jo.optString("Accounts");
                mPayEE = jo.optString("Payee");
                mBank = jo.optString("Bank");
                mBankArea = jo.optString("BankArea");
                mBankBranch = jo.optString("BankBranch");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getStrMoney() {
        return mStrMoney;
    }

    public String getStrMoneyF() {
        return mStrMoneyF;
    }

    public String getStrMoneyi() {
        return mStrMoneyi;
    }

    public String getPayModel() {
        return mPayModel;
    }

    public String getAccounts() {
        return mAccounts;
    }

    public String getPayEE() {
        return mPayEE;
    }

    /**
     * 银行名称.
     */
    public String getBank() {
        return mBank;
    }

    public String getBankArea() {
        return mBankArea;
    }

    /**
     * Only the area has a setter, so it can be replaced after parsing without another reply.
     */
    public void setBankArea(String bankArea) {
        mBankArea = bankArea;
    }

    public String getBankBranch() {
        return mBankBranch;
    }
}
