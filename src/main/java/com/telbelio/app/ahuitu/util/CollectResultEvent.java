package com.telbelio.app.ahuitu.util;

/**
 * 收藏结果事件: type 区分界面, success 为结果.
 */
public class CollectResultEvent {
    private int type;
    private boolean success;

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
