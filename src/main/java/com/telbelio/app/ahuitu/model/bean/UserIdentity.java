/*
 * Holds the identity returned by login, parsed from the reply and then stored by the login code.
 * The user id, uuid, nickname and watermark id have setters so they can be changed after login.
 * The status code and the company flag are only read. The account type is public and starts at 99,
 * so a reply that leaves it out still yields a site account.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 登录返回的用户身份（Gson 解析登录接口的应答）
 * code: 1 成功, 2 账号封停, -1 账号或密码错误, -2 需绑定第三方账号
 */
public class UserIdentity {
    private int code;
    private long userid;
    private String uuid;
    private String nickname;
    /** 账号类型：99 为本站账号，其他为第三方登录类型 */
    public int type = 99;
    /** 公司认证状态，1 为待审核 */
    private int company;
    /** 水印位置 id */
    private String watermarkid;

    public int getCode() {
        return code;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the same nickname as getNickname; both spellings exist so callers using either one
     * get the same value.
     */
    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCompany() {
        return company;
    }

    public String getWatermarkid() {
        return watermarkid;
    }

    public void setWatermarkid(String watermarkid) {
        this.watermarkid = watermarkid;
    }

    @Override
    public String toString() {
        // The text covers the code, user id, nickname, type, company state and watermark id, and
        // leaves out the uuid.
        return "UserIdentity{code=" + code + ", userid=" + userid + ", nickname='" + nickname
                + "', type=" + type + ", company=" + company + ", watermarkid='" + watermarkid + "'}";
    }
}
