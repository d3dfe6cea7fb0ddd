/*
 * Generic reply envelope with no setters or constructor arguments; T fixes the type of data for
 * each call.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 接口应答 {code, msg, data}；code 为 0 表示成功，400001..400007 为会话状态
 * （RetrofitClient 按它们抛出对应异常）
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // data is printed with its own toString, or as null.
        return "BaseBean{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
