/*
 * Event read through getters for a screen type and a finish flag; isFinish and shouldFinish return
 * the same field.
 */
package com.telbelio.app.ahuitu.util.rxbus.event;

/**
 * 关闭界面事件: type 区分界面, finish 为真时关闭.
 */
public class FinishEvent {
    private int type;
    private boolean finish;

    public int getType() {
        return type;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean shouldFinish() {
        return finish;
    }
}
