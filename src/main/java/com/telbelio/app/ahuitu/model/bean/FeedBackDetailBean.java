/*
 * Mutable record of one message in a feedback thread, with a setter for each field; it is
 * Serializable, so a whole entry can be put into a Bundle or Intent.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈详情中的一条；aid 为 0 表示用户自己发的
 */
public class FeedBackDetailBean implements Serializable {

    private int aid;
    private String content;
    private String addtime;
    /**
     * Serialising works only if the list instance assigned here is itself serializable, such as an
     * ArrayList.
     */
    private List<String> piclist;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public List<String> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<String> piclist) {
        this.piclist = piclist;
    }
}
