/*
 * Event object that carries a read mark: item kind, item id and list position, all fixed at
 * construction.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 已读事件：type 1 通知，2 私信，id 为条目 id，position 为列表位置
 */
public class RedType {

    private int type;
    private int id;
    private int position;

    public RedType(int type, int id, int position) {
        this.type = type;
        this.id = id;
        this.position = position;
    }
}
