/*
 * Holds a user's detail record as mutable fields with plain getters and setters: type, sex,
 * contact details, job, tag, real name and ID number, signing and account status, ID-photo and
 * identity check states, and the signing date range. It implements Serializable for Java
 * serialization. signed starts at -1 while the other ints start at 0, so a fresh instance can be
 * told apart from one whose signed value was set to 0.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * 用户详情
 */

public class UserDetails implements Serializable {
    //用户类别
    private int type = 0;
    /** 性别 */
    private int sex;
    /**
     * email and mobile are stored exactly as given; no format check happens here.
     */
    private String email;
    private String mobile;
    /** 职业 */
    private int job;
    /** 用户标签  */
    private String usertag;
    /** 真实姓名  */
    private String realname;
    /** 身份证号 */
    private String idcard;

    // 签约状态，默认 -1
    private int signed = -1;
    /** 账号状态 */
    private int status;
    /** 身份信息正反面照片校验状态 */
    private int CardPicStatus;

    /**
     * idstatus is a separate int from CardPicStatus, with no range check on either.
     */
    private int idstatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public String getUsertag() {
        return usertag;
    }

    public void setUsertag(String usertag) {
        this.usertag = usertag;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCardPicStatus() {
        return CardPicStatus;
    }

    /**
     * Prints the fields from type through CardPicStatus, wrapping Strings and signed in single
     * quotes; idstatus and the two signing dates are not included in the output.
     */
    @Override
    public String toString() {
        return "UserDetails{" +
                "type=" + type +
                ", sex=" + sex +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", job=" + job +
                ", usertag='" + usertag + '\'' +
                ", realname='" + realname + '\'' +
                ", idcard='" + idcard + '\'' +
                ", signed='" + signed + '\'' +
                ", status=" + status +
                ", CardPicStatus=" + CardPicStatus +
                '}';
    }

    /**
     * The parameter cardPicStatus differs in case from the field CardPicStatus, so the assignment
     * needs no this prefix.
     */
    public void setCardPicStatus(int cardPicStatus) {
        CardPicStatus = cardPicStatus;
    }

    public int getIdstatus() {
        return idstatus;
    }

    public void setIdstatus(int idstatus) {
        this.idstatus = idstatus;
    }

    /** 签约起始日期 */
    private String signeddate;
    /** 签约到期日期 */
    private String signedenddate;


    /**
     * signeddate and signedenddate are plain Strings, so no date parsing happens here and no check
     * that the start comes before the end.
     */
    public String getSigneddate() {
        return signeddate;
    }

    public void setSigneddate(String signeddate) {
        this.signeddate = signeddate;
    }

    public String getSignedenddate() {
        return signedenddate;
    }

    public void setSignedenddate(String signedenddate) {
        this.signedenddate = signedenddate;
    }


}
