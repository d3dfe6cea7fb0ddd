/*
 * Event carrying a changed flag and an int status code, both set by the constructor; the code
 * tells which status changed.
 */
package com.telbelio.app.ahuitu.util.bus.event;

/**
 * 状态已改变事件(如 999 换了头像, 998 换了背景).
 */
public class StatusEvent {
    private boolean changed;
    private int code;

    public StatusEvent(boolean changed, int code) {
        this.changed = changed;
        this.code = code;
    }
}
