/*
 * Observer base that sends parsed values to onSuccess and turns any stream error into an integer
 * code and a message for onFailure. onFailure passes the code and message on to onError, so a
 * subclass can override either one. When it is built with a view, the view receives the Disposable
 * at subscription and can cancel the request.
 */
package com.telbelio.app.ahuitu.net.expand;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.telbelio.app.ahuitu.base.MvpView;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接收已解析好的数据：onNext 交给 onSuccess，出错交给 onFailure（HTTP 错误为 404，其他为 -1），
 * onFailure 再转交 onError，覆写两者之一即可。传入的 P 层在订阅时收下 Disposable。
 */
public abstract class ApiCallback<T> implements Observer<T> {

    /**
     * Null when the no-argument constructor is used; then no view holds the subscription and
     * nothing cancels it from outside.
     */
    private MvpView mvpView;

    public ApiCallback() {
    }

    public ApiCallback(MvpView view) {
        this.mvpView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mvpView != null) {
            mvpView.bindSubscription(d);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The empty-string prefix keeps logging working when the exception has no message, logging
        // the text "null".
        LogUtil.debug("ApiCallback", "" + e.getMessage());
        if (e instanceof HttpException) {
            // Every HttpException is reported as 404 with a fixed message, whatever status the
            // server actually returned.
            onFailure(404, "网络错误，请检查你的网络");
        } else {
            // For other errors, for example a parse failure, msg is the exception message and may
            // be null.
            onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T data) {
    }

    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }
}
