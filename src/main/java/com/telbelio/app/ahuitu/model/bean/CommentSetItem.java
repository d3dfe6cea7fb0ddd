/*
 * Read-only record of one comment in the combined list; type says which kind of content id points
 * at, and isread is kept as a raw int flag.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 全部评论列表中的一条评论；type 1 文章，2 图文，3 图片，id 为所属内容的 id
 */
public class CommentSetItem {

    private int id;
    private int type;
    /**
     * The comment's own id, separate from id.
     */
    private int commentid;
    private String content;
    private String nickname;
    private int userid;
    private int isread;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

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

    public int getIsread() {
        return isread;
    }
}
