/*
 * Consumer base that passes each received value down a fixed chain: accept, onNext, onSuccess,
 * onResponse, onResult, handleResponse. Each step only calls the next one, so a subclass that
 * overrides any step receives the value there, and the later steps are skipped unless it calls
 * super.
 */
package com.telbelio.app.ahuitu.net.expand;

import io.reactivex.functions.Consumer;

/**
 * 以 Consumer 接收请求返回的数据。
 * 调用处覆写的方法名不同，依次转交 onNext → onSuccess → onResponse → onResult → handleResponse，
 * 覆写其中任一个都能收到数据。
 */
public abstract class ResponseCallback<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        // accept may throw Exception, but no step in this chain throws anything itself, so only an
        // overriding method can raise one.
        onNext(t);
    }

    public void onNext(T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
        onResponse(data);
    }

    public void onResponse(T data) {
        onResult(data);
    }

    public void onResult(T data) {
        handleResponse(data);
    }

    /**
     * Last step of the chain; it does nothing by default, so a subclass that overrides no method
     * drops the value silently.
     */
    public void handleResponse(T data) {
    }
}
