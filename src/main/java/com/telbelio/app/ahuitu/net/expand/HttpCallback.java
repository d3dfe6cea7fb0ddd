/*
 * Result callbacks, and BaseObserver calls onData before onSuccess on code 0.
 */
package com.telbelio.app.ahuitu.net.expand;

public interface HttpCallback<T> {
    void onData(T data);

    void onFailure(int code, String msg);

    void onSuccess(int code, String msg, T data);
}
