/*
 * Wraps one integer reply value; count is 0 until it is filled.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 数量应答，例如未读数
 */
public class Count {

    private int count;

    public int getCount() {
        return count;
    }
}
