/*
 * Holds a user's profile in memory: job, sex, email, phone, a tech string, a cached photo path,
 * nickname and type, followed by an Account plus status, signing, real-name and ID-card strings.
 * Each accessor reads or writes its m-prefixed field directly. The class declares no constructor,
 * so a new instance starts with the values given in the field declarations.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 用户相关信息
 */

public class User {

    /**
     * The declared defaults are job 0, sex 1 and a non-null mUserTech. Email, phone, photo path,
     * nickname and type start as null, so callers reading a fresh User must allow for nulls in
     * those.
     */
    private int mUserJob = 0;
    private int mUserSex = 1;
    private String mUserEmail = null;
    private String mUserPhone = null;
    private String mUserTech = "";
    private String mUserPhotoCachedPath = null;
    private String mUserNickName = null;
    private String mUserType = null;

    public int getUserJob() {
        return mUserJob;
    }

    public void setUserJob(int mUserJob) {
        this.mUserJob = mUserJob;
    }

    public int getUserSex() {
        return mUserSex;
    }

    public void setUserSex(int mUserSex) {
        this.mUserSex = mUserSex;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public void setUserEmail(String mUserEmail) {
        this.mUserEmail = mUserEmail;
    }

    public String getUserPhone() {
        return mUserPhone;
    }

    public void setUserPhone(String mUserPhone) {
        this.mUserPhone = mUserPhone;
    }

    public String getUserTech() {
        return mUserTech;
    }

    public void setUserTech(String mUserTech) {
        this.mUserTech = mUserTech;
    }

    public String getUserPhotoCachedPath() {
        return mUserPhotoCachedPath;
    }

    public void setUserPhotoCachedPath(String mUserPhotoCachedPath) {
        this.mUserPhotoCachedPath = mUserPhotoCachedPath;
    }

    public String getUserNickName() {
        return mUserNickName;
    }

    public void setUserNickName(String mUserNickName) {
        this.mUserNickName = mUserNickName;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String mUserType) {
        this.mUserType = mUserType;
    }

    /**
     * These later fields have no initializer, so mAccount and the four Strings below start as null
     * until their setters run.
     */
    private Account mAccount;
    private String mStatus;
    /**
     * mStatus and mSigned are Strings here, while UserDetails holds status and signed as ints, so
     * values copied between the two classes need conversion.
     */
    private String mSigned;
    private String mRealName;
    /**
     * mRealName and mIdCard are stored as given, with no format check in this class.
     */
    private String mIdCard;

    public Account getAccount() {
        return mAccount;
    }

    public void setAccount(Account mAccount) {
        this.mAccount = mAccount;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getSigned() {
        return mSigned;
    }

    public void setSigned(String mSigned) {
        this.mSigned = mSigned;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public void setIdCard(String mIdCard) {
        this.mIdCard = mIdCard;
    }
}
