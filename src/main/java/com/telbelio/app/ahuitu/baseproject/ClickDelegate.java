package com.telbelio.app.ahuitu.baseproject;

import android.os.Bundle;

import io.reactivex.disposables.Disposable;

/**
 * P 层接口（ActivityPresenter 实现）
 */
public interface ClickDelegate<T> {

    /**
     * 获取 V 层的 class
     */
    Class<T> getViewClass();

    /**
     * onCreate 刚开始时回调，先读取 intent、bundle 中的数据
     */
    void readArguments(Bundle bundle);

    /**
     * onCreate 最后回调
     */
    void afterCreate(Bundle bundle);

    /**
     * 收下订阅，界面销毁时一起取消
     */
    void subscribe(Disposable disposable);
}
