/*
 * One feedback thread in the list: id, text, time and picture strings, all read-only except
 * newnum.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.util.List;

/**
 * 一条反馈（反馈列表）；newnum 为未读回复数
 */
public class FeedBackAllBean {

    private int fbid;
    private String content;
    private String addtime;
    private List<String> piclist;
    private int newnum;

    public int getFbid() {
        return fbid;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<String> getPiclist() {
        return piclist;
    }

    public int getNewnum() {
        return newnum;
    }

    public void setNewnum(int newnum) {
        // The only setter, so the unread count can change on an existing entry.
        this.newnum = newnum;
    }
}
