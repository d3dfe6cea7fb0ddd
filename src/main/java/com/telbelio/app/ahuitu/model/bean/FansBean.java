/*
 * One row of a fans list; the ids are kept as strings, and only follow and fansnum have setters,
 * so those two values can be changed on an existing object.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 粉丝；follow 1 表示已关注对方
 */
public class FansBean {

    private String fid;
    private String uid;
    private String nick;
    private int follow;
    private int fansnum;

    public String getFid() {
        return fid;
    }

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFansnum() {
        return fansnum;
    }

    public void setFansnum(int fansnum) {
        this.fansnum = fansnum;
    }
}
