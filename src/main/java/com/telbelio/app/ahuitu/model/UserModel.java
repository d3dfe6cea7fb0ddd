/*
 * Holds the user's status, signed flag, real name and ID card number, loaded from the local user
 * record when parse is given no response.
 */
package com.telbelio.app.ahuitu.model;

import com.telbelio.app.ahuitu.db.HDbManager;

public class UserModel extends BasicModel {

    /**
     * TYPE_VIP_USER, TYPE_SIGNED_VIP_USER and TYPE_PERSON are all "1", so comparing a value
     * against them cannot tell them apart.
     */
    public static final String TYPE_VIP_USER = "1";
    public static final String TYPE_SIGNED_VIP_USER = "1";
    public static final String TYPE_UNPASS_USER = "0";
    public static final String TYPE_PERSON = "1";

    private String mSigned;
    private String mRealName;
    private String mIdCard;
    private String mStatus;

    /**
     * BasicModel.parse runs first; the fields are reloaded from the database only when response is
     * null, so a non-null response leaves them unchanged.
     */
    public void parse(String response) {
        super.parse(response);
        if (response == null) {
            mStatus = HDbManager.getUserinfo("status");
            mSigned = HDbManager.getUserinfo("signed");
            mRealName = HDbManager.getUserinfo("realname");
            mIdCard = HDbManager.getUserinfo("idcard");
        }
    }

    /**
     * Returns an empty string instead of null, as getRealName does; getSigned and getStatus can
     * return null.
     */
    public String getIdCard() {
        return mIdCard == null ? "" : mIdCard;
    }

    public void setIdCard(String mIdCard) {
        this.mIdCard = mIdCard;
    }

    public String getRealName() {
        return mRealName == null ? "" : mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public String getSigned() {
        return mSigned;
    }

    public void setSigned(String mSigned) {
        this.mSigned = mSigned;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

}
