/*
 * One comment on an article, used both for comments received from the server and for new comments
 * built on the device. Fields set locally (article, parent, author, reply target, content,
 * nickname, read flag) have setters. The comment id, reply name and add time only have getters, so
 * their values come only from parsing a reply. Serializable so a comment can be passed between
 * screens.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * 文章的一条评论；parentid 0 为直接评论，-1 表示被回复的评论已删除
 */
public class NewsComment implements Serializable {

    private int commentid;
    private int articleid;
    private int parentid;
    /**
     * User ids are longs here, while the comment and article ids are ints.
     */
    private long userid;
    /**
     * Only written: there is a setter but no getter, so the value is read only by whatever turns
     * the object into a request body.
     */
    private long replyuid;
    private String nickname;
    private String content;
    /**
     * The reply name has a getter but no setter, so a comment built locally carries no reply name
     * until it is read back from the server.
     */
    private String replyname;
    private String replycontent;
    private String addtime;
    /**
     * Read state is an int flag; code that marks a comment as read sets it through the setter
     * below.
     */
    private int isread;

    public int getCommentid() {
        return commentid;
    }

    public int getArticleid() {
        return articleid;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setReplyuid(long replyuid) {
        this.replyuid = replyuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyname() {
        return replyname;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
