/*
 * One like or favourite notice, read only after parsing: who acted (user id and nickname) and on
 * which work.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 赞/收藏通知；type 1 图片作品，2 图文
 */
public class NoticeListBean {

    /**
     * The notice id is text, while the user and work ids are ints.
     */
    private String id;
    private int type;
    private int user_id;
    private String nickname;
    /**
     * Which table this id belongs to depends on the type field, so it must always be read together
     * with the type.
     */
    private int works_id;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getWorks_id() {
        return works_id;
    }
}
