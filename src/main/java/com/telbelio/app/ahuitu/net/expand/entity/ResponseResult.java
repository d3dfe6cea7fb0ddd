/*
 * Holds one decoded API reply as a plain bean: a numeric code, a message and the data payload.
 * toString prints all three fields.
 */
package com.telbelio.app.ahuitu.net.expand.entity;

/**
 * 接口应答 {code, msg, data}；data 为对象或数组时保存其 JSON 文本
 */
public class ResponseResult {
    private int code;
    private String msg;
    /**
     * Kept as raw text; turning it into objects or lists is left to the caller.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResponseResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
