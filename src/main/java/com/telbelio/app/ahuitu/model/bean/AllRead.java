/*
 * Immutable event that carries only the kind of list that was marked read.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 全部已读事件：type 1 系统消息/站内信，2 私信
 */
public class AllRead {

    private int type;

    public AllRead(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
