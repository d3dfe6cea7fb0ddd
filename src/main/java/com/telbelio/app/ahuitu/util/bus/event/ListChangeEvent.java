/*
 * Event carrying a changed flag and an int type, both set by the constructor.
 */
package com.telbelio.app.ahuitu.util.bus.event;

/**
 * 列表已改变事件.
 */
public class ListChangeEvent {
    private boolean changed;
    private int type;

    public ListChangeEvent(boolean changed, int type) {
        this.changed = changed;
        this.type = type;
    }
}
