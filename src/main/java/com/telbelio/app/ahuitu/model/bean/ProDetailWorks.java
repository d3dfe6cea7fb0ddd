/*
 * One work listed under a topic: picture id, name and URL, plus the id and nickname of the author;
 * all fields are read-only after parsing.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 专题下的一件作品
 */
public class ProDetailWorks {

    private int picid;
    private String picname;
    private String picurl;
    private int userid;
    private String nickname;

    public int getPicid() {
        return picid;
    }

    public String getPicname() {
        return picname;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }
}
