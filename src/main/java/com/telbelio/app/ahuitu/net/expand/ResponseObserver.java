/*
 * Observer base for parsed values with two chains of forwarding methods. A value goes from onNext
 * to onSuccess to handleResponse. A stream error becomes a code and a message in
 * onError(Throwable), then goes on through onFailure, onError(int, String) and onFail. A subclass
 * overrides whichever step it needs, and each default just calls the next one. When a
 * ClickDelegate host is given, the host receives the Disposable at subscription so it can dispose
 * the request.
 */
package com.telbelio.app.ahuitu.net.expand;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.telbelio.app.ahuitu.baseproject.ClickDelegate;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接收已解析好的数据：onNext 交给 onSuccess，出错交给 onFailure（HTTP 错误为 404，其他为 -1）。
 * 传入的页面在订阅时收下 Disposable，页面销毁时一起取消。
 * 调用处覆写的方法名不同，成功依次转交 onSuccess → handleResponse，失败依次转交
 * onFailure → onError → onFail，覆写其中任一个都能收到回调。
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    /**
     * Null with the no-argument constructor; then only the caller can dispose the subscription.
     */
    private ClickDelegate disposableHost;

    public ResponseObserver() {
    }

    public ResponseObserver(ClickDelegate host) {
        this.disposableHost = host;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposableHost != null) {
            // Runs before any value arrives, so the host can cancel the request even before the
            // first item.
            disposableHost.subscribe(d);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.debug("ResponseObserver", "" + e.getMessage());
        if (e instanceof HttpException) {
            // Every HTTP failure maps to 404 with a fixed message, whatever the real status code
            // was.
            onFailure(404, "网络错误，请检查你的网络");
        } else {
            // Any other failure, such as a parse error, gives code -1 and the exception message,
            // which may be null.
            onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T data) {
        handleResponse(data);
    }

    public void handleResponse(T data) {
    }

    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    /**
     * onError(int, String) overloads onError(Throwable); overriding the wrong one changes which
     * failures reach the subclass.
     */
    public void onError(int code, String msg) {
        onFail(code, msg);
    }

    public void onFail(int code, String msg) {
    }
}
