/*
 * Lets an RxJava subscribe call take an HttpCallback: subclasses supply onData, while onFailure
 * and onSuccess are empty here, so a non-String item, reported with code -1, is dropped unless
 * onFailure is overridden.
 */
package com.telbelio.app.ahuitu.net.expand;

import io.reactivex.functions.Consumer;

/**
 * 以Consumer回调请求返回的数据，String类型交给onData处理，其他类型回调onFailure
 */

public abstract class BaseObserver2<T> implements Consumer<T>, HttpCallback<T> {

    @Override
    public void accept(T t) throws Exception {
        if (t instanceof String) {
            onData(t);
        } else {
            onFailure(-1, "no right type");
        }
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(int code, String msg, T data) {

    }

}
