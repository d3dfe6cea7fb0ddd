/*
 * One private message, with a setter for every field so the same class serves both for messages
 * parsed from the server and for messages built locally before sending.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 一条私信
 */
public class PersonalLetter {

    private int letterid;
    /**
     * Sender and receiver ids are text here, while the letter id is an int.
     */
    private String fromid;
    private String fromnickname;
    private String toid;
    private String tonickname;
    private String content;
    private String createtime;
    /**
     * Read state is text in this bean, unlike the int read flags used by the other beans, so it
     * must be compared as a string.
     */
    private String isread;

    public int getLetterid() {
        return letterid;
    }

    public void setLetterid(int letterid) {
        this.letterid = letterid;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromnickname() {
        return fromnickname;
    }

    public void setFromnickname(String fromnickname) {
        this.fromnickname = fromnickname;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getTonickname() {
        return tonickname;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }
}
