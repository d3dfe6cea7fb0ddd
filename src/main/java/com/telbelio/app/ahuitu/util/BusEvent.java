package com.telbelio.app.ahuitu.util;

/**
 * 刷新事件: 订阅者收到即重新加载; code 说明来源(如 10100、10200).
 */
public class BusEvent {
    private boolean valid;
    private int code;

    public BusEvent(boolean valid) {
        this.valid = valid;
    }

    public BusEvent(boolean valid, int code) {
        this.valid = valid;
        this.code = code;
    }
}
