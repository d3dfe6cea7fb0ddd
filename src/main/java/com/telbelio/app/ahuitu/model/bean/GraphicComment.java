/*
 * Read-only comment record except for isread, whose setter lets the read state change on an
 * existing object.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 对图文的一条评论（消息中心）
 */
public class GraphicComment {

    private int commentid;
    /**
     * Id of the graphic the comment was posted on, separate from the comment's own id.
     */
    private int graphicid;
    private String content;
    private String nickname;
    private int userid;
    private int isread;

    public int getCommentid() {
        return commentid;
    }

    public int getGraphicid() {
        return graphicid;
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

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
