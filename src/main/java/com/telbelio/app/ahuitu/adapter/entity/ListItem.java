/*
 * Holds a type code and a row payload; PicDateProvider chooses how to bind a row by the payload's
 * class, not by type.
 */
package com.telbelio.app.ahuitu.adapter.entity;

/**
 * 已上传列表的一条：content 是上传中的 MediaInfo 或已上传的 PicVerify
 */
public class ListItem {
    private int type;
    private Object content;

    public ListItem(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }
}
