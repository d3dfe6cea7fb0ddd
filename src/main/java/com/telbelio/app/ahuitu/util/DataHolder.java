/*
 * Generic holder that pairs an int code and an optional tag with either a single value or a list,
 * depending on the constructor used; whatever a constructor isn't given stays at its default (0 or
 * null).
 */
package com.telbelio.app.ahuitu.util;

import java.util.ArrayList;

/**
 * 泛型数据处理类
 */

public class DataHolder<T> {

    private int code;
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    private T data;

    /**
     * Holds the list form; the single-value constructor leaves it null, while data stays null for
     * the list constructors.
     */
    ArrayList<T> list;

    public DataHolder(int code, T data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Leaves code at 0.
     */
    public DataHolder(ArrayList<T> list) {
        this.list = list;
    }

    public DataHolder(int code, ArrayList<T> list) {
        this.code = code;
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
