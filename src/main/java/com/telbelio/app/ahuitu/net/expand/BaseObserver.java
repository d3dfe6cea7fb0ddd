/*
 * RxJava observer for responses wrapped in BaseBean, turning them into HttpCallback calls. Code 0
 * yields onData then onSuccess with the payload, and any other code yields onFailure with the
 * server's code and message; stream errors also end in onFailure. When a view is given, the
 * subscription is handed to it through bindSubscription.
 */
package com.telbelio.app.ahuitu.net.expand;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.MvpView;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseBean<T>>, HttpCallback<T> {

    private MvpView view;

    public BaseObserver() {

    }

    public BaseObserver(MvpView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (view != null) {
            view.bindSubscription(d);
        }
    }

    @Override
    public void onNext(BaseBean<T> tBaseBean) {
        handleResult(tBaseBean);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Every HTTP error is reported as 404 with a fixed network-error message and a toast, and
        // the real status code is only logged.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            LogUtil.debug("eee", exception.code() + " " + exception.message());
            onFailure(404, "网络错误，请检查你的网络");
            ToastUtil.show(GlobalParam.getAppContext(), "网络错误，请检查你的网络");
        } else {
            // Other errors pass -1 with the exception message, which may be null.
            onFailure(-1, e.getMessage());
            LogUtil.debug("onError NetHttp", e.getMessage() + e.getCause());
        }
    }


    /**
     * This is empty by default, so subclasses need only implement onData and onFailure.
     */
    @Override
    public void onSuccess(int code, String msg, T data) {

    }

    public void handleResult(BaseBean<T> resultBean) {
        LogUtil.debug("test ", resultBean.toString());
        if (resultBean.getCode() == 0) {
            onData(resultBean.getData());
            onSuccess(resultBean.getCode(), resultBean.getMsg(), (resultBean.getData()));
        } else {
            onFailure(resultBean.getCode(), resultBean.getMsg());
        }
    }
}
