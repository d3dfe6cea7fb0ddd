/*
 * Holds one private-letter conversation summary as a plain serializable bean: a letter id, the
 * sender's id and nickname, a content string, a creation time kept as text, and an unread count.
 * PerLetterSetDao writes these six fields to the PER_LETTER_SET table and reads them back in
 * constructor order.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * 私信会话集
 */
public class PerLetterSet implements Serializable{
    /**
     * A fixed version id, so serialized instances keep deserializing after compatible field
     * changes; changing it makes older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1132L;
    private int letterid;
    private String fromid;
    private String fromnickname;
    private String content;
    private String createtime;
    private int unreadnum;

    public PerLetterSet(int letterid, String fromid, String fromnickname, String content, String createtime, int unreadnum) {
        this.letterid = letterid;
        this.fromid = fromid;
        this.fromnickname = fromnickname;
        this.content = content;
        this.createtime = createtime;
        this.unreadnum = unreadnum;
    }

    /**
     * No-argument form: the int fields start at 0 and the strings start as null until setters fill
     * them.
     */
    public PerLetterSet() {
    }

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

    public int getUnreadnum() {
        return unreadnum;
    }

    public void setUnreadnum(int unreadnum) {
        this.unreadnum = unreadnum;
    }
}
