/*
 * Builds form-encoded request bodies for a user's SMS verification, password change and withdrawal
 * calls, and reads the code and message from the server's JSON reply. The constructor takes the
 * current user id and stored mobile number, and setters then supply the SMS id, verification code,
 * new password or amount before the matching package method runs. parseIntent restores a pending
 * request (URL, JSON body, SMS id) from an Intent, and getPostBody later writes the entered
 * verification code into that JSON so it can be sent again.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;
import android.util.Log;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.util.CommUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeModel extends BasicModel {

    // package modify passwd sms code
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_MOBILE = "mobile";
    private static final String KEY_USER_NEED_MOBILE = "needMobile";
    private static final String KEY_USER_SMSID = "smsId";
    public static final String KEY_USER_VERIFY_CODE = "verifyCode";
    private static final int VALUE_USER_NEED_MOBILE = 1;
    public static final int VALUE_USER_SMSID_PSW = 4;

    // withdraw application
    private static final String KEY_USER_AMOUNT = "Amount=";

    private static final String NEW_PS = "newPassword=";

    // return code
    private static final String RETURN_CODE_DATA = "code";
    private static final String RETURN_CODE_MESSAGE = "message";

    private int mSmsId;
    private String mMobilePhone;
    private long mUserId;
    private String mCodeStr = null;
    private String mNewPs = null;
    /**
     * Set by parse from the reply's code field, or 0 when that field is absent or not a number;
     * mMsg gets the message field, or an empty string.
     */
    private int mResult;
    private String mMsg;
    private String mOriginURL;
    /**
     * Parsed form of mOriginString; stays null when the Intent carried no body or the body failed
     * to parse.
     */
    private JSONObject mOriginData;
    private String mOriginString;
    private int mOriginSmsId;
    private String mAmount;

    /**
     * Reads the user id and mobile only once, so later changes to the global user or stored
     * profile are not seen unless setUserId or setMobilePhone is called.
     */
    public SmsCodeModel() {
        mUserId = GlobalParam.gGlobalParam.getmLUserid();
        mMobilePhone = HDbManager.getUserinfo("mobile");
    }

    /**
     * Example: SMS id 4, mobile m and user 7 give smsId=4&needMobile=1&mobile=m&userId=7. The user
     * id is read from the global field when this runs, not from mUserId, so setUserId has no
     * effect here.
     */
    public String packageString() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(KEY_USER_SMSID).append("=").append(mSmsId)
                .append("&");
        strBuf.append(KEY_USER_NEED_MOBILE).append("=")
                .append(VALUE_USER_NEED_MOBILE).append("&");
        strBuf.append(KEY_USER_MOBILE).append("=").append(mMobilePhone)
                .append("&");
        strBuf.append(KEY_USER_ID).append("=").append(GlobalParam.gGlobalParam.mLUserid);

        return strBuf.toString();
    }

    /**
     * Returns null until a non-empty verification code is set; otherwise joins the user id, the
     * hash from stringToMD5 and the code, e.g. userId=7&newPassword=<hash>&verifyCode=1234, so
     * setNewPs and setCodeStr both belong before this call.
     */
    public String packageModifyString() {
        String str = null;

        if (mCodeStr != null && mCodeStr.length() > 0) {
            str = stringToMD5();
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(KEY_USER_ID).append("=").append(mUserId).append("&");
            strBuf.append(NEW_PS).append(str).append("&");
            strBuf.append(KEY_USER_VERIFY_CODE).append("=").append(mCodeStr);

            str = strBuf.toString();
        }

        return str;
    }

    /**
     * Returns an empty string, not null, when no amount is set; otherwise amount 100 for user 7
     * gives userId=7&Amount=100.
     */
    public String packageWithdrawString() {
        String str = "";

        if (mAmount != null && mAmount.length() > 0) {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(KEY_USER_ID).append("=").append(mUserId).append("&");
            strBuf.append(KEY_USER_AMOUNT).append(mAmount);
            str = strBuf.toString();
        }

        return str;
    }

    /**
     * A null Intent leaves every field unchanged. A missing SMS id extra becomes 0, and a body
     * that is not valid JSON is logged and leaves mOriginData as it was.
     */
    public void parseIntent(Intent intent) {
        if (intent != null) {
            mOriginURL = intent.getStringExtra("origin_url");
            mOriginString = intent.getStringExtra("origin_json");
            mSmsId = intent.getIntExtra("origin_sms_id", 0);
            try {
                if (mOriginString != null && mOriginString.length() > 0) {
                    mOriginData = new JSONObject(mOriginString);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads code and message only when the response is valid JSON, but always passes the raw
     * response on to BasicModel.parse, even when it is null or malformed.
     */
    public void parse(String response) {
        JSONObject jsonParser = null;

        if (response != null) {
            try {
                jsonParser = new JSONObject(response);
                if (jsonParser != null) {
                    Log.d("debug", response);
                    mResult = jsonParser.optInt(RETURN_CODE_DATA);
                    mMsg = jsonParser.optString(RETURN_CODE_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        super.parse(response);
    }

    /**
     * Hashes mNewPs with CommUtil and keeps characters 8 through 23, which is 16 characters;
     * returns null when no new password is set.
     */
    public String stringToMD5() {
        String str = null;

        if (mNewPs != null) {
            str = CommUtil.stringToMD5(mNewPs);
            str = str.substring(8, 24);
        }

        return str;
    }

    /**
     * @return the mSmsId
     */
    public int getSmsId() {
        return mSmsId;
    }

    /**
     * @param mSmsId the mSmsId to set
     */
    public void setSmsId(int mSmsId) {
        this.mSmsId = mSmsId;
    }

    /**
     * @return the mPhoneNum
     */
    public String getPhoneNum() {
        return mMobilePhone;
    }

    /**
     * @param mPhoneNum the mPhoneNum to set
     */
    public void setPhoneNum(String mPhoneNum) {
        this.mMobilePhone = mPhoneNum;
    }

    /**
     * @return the mNewPs
     */
    public String getNewPs() {
        return mNewPs;
    }

    /**
     * @param mNewPs the mNewPs to set
     */
    public void setNewPs(String mNewPs) {
        this.mNewPs = mNewPs;
    }

    /**
     * @return the mCodeStr
     */
    public String getCodeStr() {
        return mCodeStr;
    }

    /**
     * @param mCodeStr the mCodeStr to set
     */
    public void setCodeStr(String mCodeStr) {
        this.mCodeStr = mCodeStr;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int mResult) {
        this.mResult = mResult;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }

    public void setMobilePhone(String mMobilePhone) {
        this.mMobilePhone = mMobilePhone;
    }

    public String getOriginURL() {
        return mOriginURL;
    }

    public void setOriginURL(String mOriginURL) {
        this.mOriginURL = mOriginURL;
    }

    /**
     * @return the mOriginData
     */
    public JSONObject getOriginData() {
        return mOriginData;
    }

    /**
     * @param mOriginData the mOriginData to set
     */
    public void setOriginData(JSONObject mOriginData) {
        this.mOriginData = mOriginData;
    }

    /**
     * @return the mOriginString
     */
    public String getOriginString() {
        return mOriginString;
    }

    /**
     * @param mOriginString the mOriginString to set
     */
    public void setOriginString(String mOriginString) {
        this.mOriginString = mOriginString;
    }

    /**
     * @return the mAmount
     */
    public String getAmount() {
        return mAmount;
    }

    /**
     * @param mAmount the mAmount to set
     */
    public void setAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    /**
     * Stores the code under verifyCode in the origin JSON, replacing any earlier value, and
     * returns the whole object as text, or null when parseIntent found no body. The stored object
     * itself is changed, so the code stays in it after this call.
     */
    public String getPostBody(String strCode) {
        String str = null;

        if (mOriginData != null) {
            try {
                mOriginData.put(KEY_USER_VERIFY_CODE, strCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            str = mOriginData.toString();
        }

        return str;
    }
}
