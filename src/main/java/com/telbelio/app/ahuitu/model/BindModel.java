/*
 * Backs the payout-account form: parse() builds the province list, the province-to-cities map and
 * a city-code lookup from a bundled JSON asset, parseAccountModel copies in an account that is
 * already bound, the setters take the user's edits, and packageData writes everything back out
 * under the server's key names. The bank id is kept as an int, so text from the server or from a
 * picker goes through the same -1 fallback when it is not numeric.
 */
package com.telbelio.app.ahuitu.model;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.util.GeneralUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定收款账户. parse() 从 assets/citys.json ([{"province":..,"citys":[{"city":..,"code":..}]}])
 * 读取省市数据; packageData() 生成提交的 JSON, 键与服务器的账户信息相同.
 * 银行编号是 R.array.array_bank 中的下标, -1 表示还没有选择; 大于 1 的是银行卡.
 */
public class BindModel extends BasicModel {

    private static final String CITYS_FILE = "citys.json";

    private String[] mProvinceDatas = new String[0];
    /**
     * Maps each province name to its city names in file order; a later province with the same name
     * replaces the earlier array.
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /** 城市编号 -> "省-市" */
    private Map<String, String> mLocalMap = new HashMap<String, String>();

    private int mBankId = -1;
    private String mBankName;
    private String mBankBranch;
    private String mBankArea;
    private String mAccounts;
    private String mPayer;

    /**
     * 读取省市数据; 文件缺少或格式不对时已读到的部分保留.
     */
    @Override
    public void parse() {
        super.parse();
        String data = GeneralUtil.readStringFromAssets(
                ApplicationManager.getApplicationContext().getAssets(), CITYS_FILE);
        List<String> provinces = new ArrayList<String>();
        try {
            // A missing asset is parsed as an empty array, which leaves no provinces.
            JSONArray array = new JSONArray(data == null ? "[]" : data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.optJSONObject(i);
                // Entries that are not objects or that have no citys array are skipped and do not
                // appear in the province list.
                JSONArray citys = jo == null ? null : jo.optJSONArray("citys");
                if (citys == null) {
                    continue;
                }
                String province = jo.optString("province");
                String[] cityNames = new String[citys.length()];
                for (int j = 0; j < citys.length(); j++) {
                    JSONObject city = citys.optJSONObject(j);
                    // A city entry that is not an object keeps its slot as "", so indexes still
                    // line up with the file, but it adds no code mapping.
                    cityNames[j] = city == null ? "" : city.optString("city");
                    if (city != null) {
                        // Example: province "P" with city {"city":"C","code":"10"} stores "10" ->
                        // "P-C"; a code that repeats later overwrites the earlier value.
                        mLocalMap.put(city.optString("code"), province + "-" + cityNames[j]);
                    }
                }
                provinces.add(province);
                mCitisDatasMap.put(province, cityNames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned outside the try, so every call replaces the array, while the two maps keep
        // entries from earlier calls.
        mProvinceDatas = provinces.toArray(new String[provinces.size()]);
    }

    /**
     * 用已绑定的账户填充.
     */
    public void parseAccountModel(AccountMoneyModel model) {
        if (model != null) {
            try {
                // A Paymode of "" or "null" from an unbound account throws here and becomes -1.
                mBankId = Integer.parseInt(model.getPayModel());
            } catch (NumberFormatException e) {
                mBankId = -1;
            }
            mBankName = model.getBank();
            mBankArea = model.getBankArea();
            mBankBranch = model.getBankBranch();
            mAccounts = model.getAccounts();
            mPayer = model.getPayEE();
        }
    }

    /**
     * 城市编号对应的 "省-市"; 不认识的编号原样返回.
     */
    public String getLocal(String code) {
        String local = mLocalMap.get(code);
        // A null code also finds nothing, so null is returned.
        return local != null ? local : code;
    }

    /**
     * {"UserId","Paymode":银行编号,"Bank":银行名称,"BankBranch","BankArea","Accounts","Payee"}
     */
    public String packageData() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is put as null, so unset text fields are left out
            // of the request instead of being sent as null.
            json.put("UserId", GlobalParam.gGlobalParam.mLUserid);
            json.put("Paymode", mBankId);
            json.put("Bank", mBankName);
            json.put("BankBranch", mBankBranch);
            json.put("BankArea", mBankArea);
            json.put("Accounts", mAccounts);
            json.put("Payee", mPayer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String[] getProvinceDatas() {
        return mProvinceDatas;
    }

    public Map<String, String[]> getCitisDatasMap() {
        return mCitisDatasMap;
    }

    public int getBankId() {
        return mBankId;
    }

    /**
     * 非数字时视为没有选择(-1).
     */
    public void setBankID(String bankId) {
        try {
            // For example "3" gives 3, while "" or null gives -1.
            mBankId = Integer.parseInt(bankId);
        } catch (NumberFormatException e) {
            mBankId = -1;
        }
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public String getBankBranch() {
        return mBankBranch;
    }

    public void setBankBranch(String bankBranch) {
        mBankBranch = bankBranch;
    }

    public void setBankArea(String bankArea) {
        mBankArea = bankArea;
    }

    public String getAccounts() {
        return mAccounts;
    }

    public void setAccounts(String accounts) {
        mAccounts = accounts;
    }

    public void setPayer(String payer) {
        mPayer = payer;
    }
}
