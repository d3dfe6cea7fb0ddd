package com.telbelio.app.ahuitu.util;

import java.util.List;

/**
 * 带数据的事件: code 说明类型(234 上传进度, 345 上传完成, 678 添加图片 ...), data 为对象或列表.
 * valid 为假的事件由订阅者滤掉.
 */
public class BusEvent2 {
    private int code;
    private Object data;
    private boolean valid = true;
    private boolean consumed;

    public BusEvent2(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public BusEvent2(int code, Object data, boolean valid) {
        this.code = code;
        this.data = data;
        this.valid = valid;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    /** 数据为列表时(code 678) */
    public List getList() {
        return (List) data;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
