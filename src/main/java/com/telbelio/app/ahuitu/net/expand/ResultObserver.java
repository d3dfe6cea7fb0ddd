/*
 * Observer for raw ResponseResult replies. Each reply goes to onResult(code, msg, data) whatever
 * its code, and that method passes only data on to onResult(data) by default. A stream error
 * becomes code 404 for HTTP failures or -1 otherwise, and goes to onError(code, msg). As a
 * DisposableObserver it is itself the Disposable, and when a ClickDelegate host is given it
 * registers itself with that host once subscribed.
 */
package com.telbelio.app.ahuitu.net.expand;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.telbelio.app.ahuitu.baseproject.ClickDelegate;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 接收 ResponseResult 应答：不论 code 是多少都交给 onResult(code, msg, data)，由调用处按 code 处理；
 * 只关心数据的调用处覆写 onResult(data)（data 为应答中 data 的文本）。
 * 请求出错交给 onError(code, msg)（HTTP 错误为 404，其他为 -1）。
 * 传入的页面在开始时收下本订阅，页面销毁时一起取消。
 */
public abstract class ResultObserver<T> extends DisposableObserver<ResponseResult> {

    private ClickDelegate disposableHost;

    public ResultObserver() {
    }

    public ResultObserver(ClickDelegate host) {
        this.disposableHost = host;
    }

    @Override
    protected void onStart() {
        if (disposableHost != null) {
            disposableHost.subscribe(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(ResponseResult result) {
        // The cast to T is unchecked: if T does not match what getData actually returns, the
        // ClassCastException shows up only where the subclass uses the value.
        onResult(result.getCode(), result.getMsg(), (T) result.getData());
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.debug("ResultObserver", "" + e.getMessage());
        if (e instanceof HttpException) {
            // All HTTP failures become 404 with a fixed message; the real status code is not
            // passed on.
            onError(404, "网络错误，请检查你的网络");
        } else {
            onError(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Non-zero codes arrive here too, so a subclass that only overrides onResult(data) also
     * receives the data of failed replies.
     */
    public void onResult(int code, String msg, T data) {
        onResult(data);
    }

    public void onResult(T data) {
    }

    public void onError(int code, String msg) {
    }
}
