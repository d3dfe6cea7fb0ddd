/*
 * Holds the cash-out account being bound (pay mode, bank, branch, area, account number and payee)
 * and turns it into JSON request bodies. loadCityData reads the bundled citys.json asset into
 * three lookups: province to city names, city name to area code, and area code to a
 * "province-city" label. buildBindJson converts a city name in bankArea into its code through
 * cityCodes, and fillFromAccount converts a stored code back into a city name. Both depend on
 * loadCityData having run first. Both JSON builders use payMode as an index into BANK_CODES.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbindaccount;

import android.content.res.AssetManager;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountModel extends ApiHelper {

    /**
     * {
     * "UserId" : 3,
     * "Paymode" : 1,
     * "Bank" : 2,
     * "BankBranch" : "bro",
     * "BankArea" : "area",
     * "Accounts" : "account",
     * "Payee" : "someone",
     * }
     */
    public final static String KEY_USER_ID = "UserId";
    public final static String KEY_PAY_MODE = "Paymode";
    public final static String KEY_BANK_BRANCH = "BankBranch";
    public final static String KEY_BANK = "Bank";
    public final static String KEY_BANK_AREA = "BankArea";
    public final static String KEY_ACCOUNTS = "Accounts";
    public final static String KEY_PAYEE = "Payee";
    public final static String KEY_VERIFY_CODE = "verifyCode";

    /**
     * Field names read from each entry of citys.json in loadCityData.
     */
    public final static String KEY_PROVINCE = "province";
    public final static String KEY_CITY = "city";
    public final static String KEY_CODE = "code";


    /**
     * Both JSON builders index this array directly with payMode, so payMode must lie between 0 and
     * 8 there; entry 0 holds 0.
     */
    public final static int[] BANK_CODES = {0, 1005, 1003, 1002, 1001, 1004, 1020, 1021, 1027};

    /**
     * Builds the bind request body. If bankArea holds a city name known to cityCodes, the field
     * itself is overwritten with that city's code. A later call therefore finds no match and keeps
     * the code. Every pay mode above 0 is sent as 2, while Bank is taken from BANK_CODES[payMode]:
     * payMode 3 sends Paymode 2 and Bank 1002. A JSONException makes the result an empty string.
     */
    public String buildBindJson() {
        String codeBankArea = cityCodes.get(bankArea);
        if (!"".equals(codeBankArea) && codeBankArea != null) {
            bankArea = codeBankArea;
        }
        int mpayMode = payMode;
        if (payMode > 0) {
            mpayMode = 2;
        }
        JSONObject jsonObject = new JSONObject();
        String strBindJson = "";
        try {
            jsonObject.put(KEY_USER_ID, UserSession.getInstance().getUserId());
            jsonObject.put(KEY_BANK, BANK_CODES[payMode]);
            jsonObject.put(KEY_PAY_MODE, mpayMode);
            jsonObject.put(KEY_BANK_BRANCH, bankBranch);
            jsonObject.put(KEY_BANK_AREA, bankArea);
            jsonObject.put(KEY_PAYEE, payee);
            jsonObject.put(KEY_ACCOUNTS, accounts);
            strBindJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strBindJson;
    }

    //account
    private String payee;
    private String bank;
    private String bankBranch;
    private String bankArea;
    private String accounts;

    protected String bankName;
    protected String bankNumber;

    /**
     * Returned by getProvinces. cityMap is keyed by the province strings found in citys.json, so a
     * lookup with one of these names succeeds only where the asset spells it the same way.
     */
    protected String[] provinces = {
            "北京市", "上海市", "天津市", "河北省", "山西省", "辽宁省",
            "吉林省", "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省",
            "湖北省", "湖南省", "广东省", "海南省", "四川省", "贵州省", "云南省", "陕西省", "甘肃省",
            "青海省", "台湾省", "内蒙古自治区", "西藏自治区", "广西壮族自治区", "宁夏回族自治区", "新疆维吾尔自治区",
            "香港特别行政区", "澳门特别行政区"
    };
    /**
     * Filled by loadCityData with each province's city names, in asset order.
     */
    protected Map<String, String[]> cityMap = new HashMap<>();

    //value is prov-city,key is code
    protected Map<String, String> cityNamesByCode = new HashMap<>();
    //key is city,value is code
    protected Map<String, String> cityCodes = new HashMap<>();

    protected String defaultText = "";
    protected String defaultTag = "";
    /**
     * -1 means no mode has been chosen yet. It changes only through the setters or
     * fillFromAccount.
     */
    private int payMode = -1;

    /**
     * Returns null for an unknown code, or for any code before loadCityData has filled the map.
     */
    public String getCityName(String code) {
        return cityNamesByCode.get(code);
    }

    /**
     * Builds the check request body with the raw payMode, which is not mapped to 2 as in
     * buildBindJson. The BANK_CODES value is added only when payMode is below the array length;
     * otherwise an error is logged. The Accounts key is then put again from accounts, so the body
     * ends up carrying the account string.
     */
    public String buildCheckJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_USER_ID, UserSession.getInstance().getUserId());
            jsonObject.put(KEY_PAY_MODE, payMode);
            if (payMode < BANK_CODES.length)
                jsonObject.put(KEY_ACCOUNTS, BANK_CODES[payMode]);
            else {
                LogUtil.error("bank_error", "the bank length error");
            }

            jsonObject.put(KEY_BANK, bank);
            jsonObject.put(KEY_BANK_BRANCH, bankArea);
            jsonObject.put(KEY_BANK_AREA, bankBranch);
            jsonObject.put(KEY_ACCOUNTS, accounts);
            jsonObject.put(KEY_PAYEE, payee);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Parses citys.json as an array of objects, each with a province and a citys array of {city,
     * code}. A city C with code X under province P gives cityCodes C→X and cityNamesByCode
     * X→"P-C". A repeated city name keeps the last code seen. Any failure, including a missing
     * asset or malformed JSON, is printed, and the entries added before it remain.
     */
    public void loadCityData() {
        AssetManager am = GlobalParam.appContext.getAssets();
        try {
            String strData = AssetUtils.readAsString(am, "citys.json");
            JSONArray data = new JSONArray(strData);
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jObject = data.optJSONObject(i);
                    if (jObject != null) {
                        String property = jObject.optString(KEY_PROVINCE);
                        JSONArray citys = jObject.optJSONArray("citys");
                        if (citys != null) {
                            // Sized to the whole citys array, so an entry that is not an object
                            // leaves a null slot at its index.
                            String[] citysArr = new String[citys.length()];
                            for (int j = 0; j < citys.length(); j++) {
                                JSONObject citysObj = citys.optJSONObject(j);
                                if (citysObj != null) {
                                    String strCity = citysObj.optString(KEY_CITY);
                                    String strCode = citysObj.optString(KEY_CODE);
                                    cityCodes.put(strCity, strCode);
                                    cityNamesByCode.put(strCode, property + "-" + strCity);
                                    citysArr[j] = strCity;
                                    LogUtil.info("JsonData", "prov : " + property + " city " + strCity + " code : " + strCode);
                                }
                            }
                            cityMap.put(property, citysArr);
                        }
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String[] getProvinces() {
        return provinces;
    }

    public void setProvinces(String[] provinces) {
        this.provinces = provinces;
    }

    public Map<String, String[]> getCityMap() {
        return cityMap;
    }

    public void setCityMap(Map<String, String[]> cityMap) {
        this.cityMap = cityMap;
    }

    public Map<String, String> getCityCodes() {
        return cityCodes;
    }

    public void setCityCodes(Map<String, String> cityCodes) {
        this.cityCodes = cityCodes;
    }

    /**
     * On non-numeric or null text, the exception is printed and the previous mode is kept.
     */
    public void setPayModeFromText(String text) {
        try {
            payMode = Integer.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }


    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankArea() {
        return bankArea;
    }

    /**
     * Stores null when the city is unknown or the city data is not loaded. buildBindJson then
     * sends that value unchanged.
     */
    public void setBankAreaByCity(String city) {
        this.bankArea = cityCodes.get(city);
    }

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }


    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    /**
     * Copies a stored account into the model. Nothing is copied when the account is null, or when
     * its pay model is null or the literal text "null". The stored area code is turned into a
     * "province-city" label and cut to the part after the first '-', so that bankArea again holds
     * a city name buildBindJson can convert: code → "P-C" → "C". A non-numeric pay model throws
     * NumberFormatException out of this method.
     */
    public void fillFromAccount(Account account) {
        if (account != null) {
            if (account.getPayModel() != null && !account.getPayModel().equals("null")) {
                payMode = Integer.valueOf(account.getPayModel());
                bank = account.getBank();
                bankBranch = account.getBankBranch();
                //保存的要进行反变换

                bankArea = getCityName(account.getBankArea());
                // A label without '-' makes indexOf return -1, so substring(0) keeps the whole
                // label.
                if(bankArea!=null && bankArea.length()>1){
                    bankArea=bankArea.substring(bankArea.indexOf("-")+1);
                }
                accounts = account.getAccounts();
                payee = account.getPayEE();
            }
        }
    }
}
