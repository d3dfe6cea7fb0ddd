/*
 * Fragment base that builds its screen from a view delegate, held in the field named presenter and
 * created from the class getViewClass returns. createView runs readArguments, then creates,
 * inflates and attaches the delegate and calls its onViewCreated and initViews, then
 * afterViewCreated and onViewReady. The root view goes back to LazyFragment, whose lazy load calls
 * loadData. In onDestroyView the delegate is released and dropped before the superclass disposes
 * the subscriptions.
 */
package com.telbelio.app.ahuitu.base;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbelio.app.ahuitu.util.TypeUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * @Description Fragment
 */
public class MvpFragment<T extends ViewDelegate>
        extends LazyFragment implements MvpView<T> {

    protected T presenter;// P view
    /**
     * EventBus 管理类
     */
    protected EventBus eventBus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fetched before super.onCreate, so eventBus is set before any later lifecycle callback.
        eventBus = EventBus.getInstance();
        LogUtil.d("shengming", getClass().getName() + "oncreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments(savedInstanceState);
        try {
            presenter = getViewClass().newInstance();
            // The container is passed for layout params only; BaseViewDelegate inflates with
            // attachToRoot false, so returning the view is what attaches it.
            presenter.inflate(inflater, container);
            presenter.attachPresenter(this);
            presenter.onViewCreated();
            presenter.initViews();
            View rootView = presenter.getRootView();
            afterViewCreated();
            onViewReady(savedInstanceState);
            return rootView;
        } catch (Exception e) {
            // Wrapped with only the message; unlike ActivityPresenter, the stack trace is not
            // printed.
            throw new RuntimeException(e.getMessage());
        }
    }

    protected void afterViewCreated() {

    }

    @Override
    protected void addSubscription(Disposable s) {
        super.addSubscription(s);
    }

    @Override
    protected void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    protected void onLazyLoad() {
        loadData();
    }

    /**
     * 加载数据と訂阅事件（如果有耗时操作)
     */
    protected void loadData() {

    }

    @Override
    public Class<T> getViewClass() {
        return TypeUtil.getGenericClass(getClass());
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void onStop() {
        LogUtil.d("shengming", "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        LogUtil.d("shengming", "onPause");
        super.onPause();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtil.d("shengming", "onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);
        // Only creates a new instance when the field is null. It is not inflated, attached or
        // initialised here, and reflection errors are printed and leave the field null.
        if (presenter == null) {
            try {
                presenter = getViewClass().newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
    }

    @Override
    public void bindSubscription(Disposable disposable) {
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        LogUtil.d("shengming", "onDestroyView");
        // releasePresenter still sees the delegate; the field is cleared afterwards, and
        // super.onDestroyView then disposes the subscriptions.
        releasePresenter();
        presenter = null;
        super.onDestroyView();

    }

    /**
     * 回收P内部资源
     */
    protected void releasePresenter() {
    }
}
