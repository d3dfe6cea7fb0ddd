/*
 * Event object that carries either a position and a show flag, or just an unread count.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 红点事件：type 为位置，show 为显示或隐藏；或只带未读总数
 */
public class RedPoint {

    private int type;
    private boolean show;
    private int count;

    public RedPoint(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    /**
     * Only the count is set here, so type is 0 and show is false in events built this way.
     */
    public RedPoint(int count) {
        this.count = count;
    }
}
