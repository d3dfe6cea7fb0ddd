/*
 * Resolves the view class from the fragment's generic argument and builds it by reflection. It
 * runs createView, then attach, then initViews before returning that view's content. onViewCreated
 * then calls afterCreate followed by loadData. Rx subscriptions reported through subscribe are
 * collected and disposed in onDestroy.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbelio.app.ahuitu.util.TypeUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP Fragment：泛型 T 给出 V 层（BaseView 子类），像 ActivityPresenter 一样创建、注入并初始化它；
 * 不带泛型的子类自己覆写 onCreateView。视图建好后调用 loadData。
 */
public class BaseFragment<T extends ActivityView> extends Fragment implements ClickDelegate<T> {

    protected T view;

    protected CompositeDisposable disposables;

    @Override
    public Class<T> getViewClass() {
        // TypeUtil reads T from the subclass's generic declaration; a null result sends
        // onCreateView down its no-view path.
        return TypeUtil.getGenericType(getClass());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before any view exists, so readArguments can't touch views.
        readArguments(getArguments());
        Class<T> viewClass = getViewClass();
        if (viewClass == null) {
            return null;
        }
        try {
            // The view class needs a public no-argument constructor; any failure is rethrown as a
            // RuntimeException carrying only the message.
            view = viewClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        view.createView(inflater, container);
        // attach runs after createView, so the widgets exist before the view receives the
        // fragment, and initViews runs with both in place.
        view.attach(this);
        view.initViews();
        return view.getContentView();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        afterCreate(savedInstanceState);
        loadData();
    }

    /**
     * 视图建好后加载数据
     */
    public void loadData() {
    }

    @Override
    public void onDestroyView() {
        // view is null here when no view class was found.
        if (view != null) {
            view.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clearDisposables();
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added later at once, so a fresh one is
        // created after clearDisposables.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void subscribe(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void afterCreate(Bundle bundle) {
    }
}
