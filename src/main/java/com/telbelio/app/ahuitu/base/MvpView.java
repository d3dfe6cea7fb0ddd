package com.telbelio.app.ahuitu.base;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;

/**
 * @Description MvpView
 */

public interface MvpView<T> {

    /**
     * 获取V层的class
     */
    Class<T> getViewClass();

    /**
     * 在onCreate方法刚刚执行时回调，先读取intent,bundle中的数据
     */
    void readArguments(Bundle bundle);

    /**
     * 在onCreate方法最后回调，方便读取数据，并填充到界面中
     */
    void onViewReady(Bundle bundle);

    /**
     * 绑定订阅事件
     */
    void bindSubscription(Disposable disposable);

}
