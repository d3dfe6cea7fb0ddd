/*
 * Read-only record of one comment: its id, text, author nickname and author id, each exposed by a
 * getter with no setter.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 作品/图文详情页的一条评论
 */
public class CommentAloneItem {

    private int commentid;
    private String content;
    private String nickname;
    private int userid;

    public int getCommentid() {
        return commentid;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserid() {
        return userid;
    }
}
