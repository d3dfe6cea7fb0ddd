/*
 * Base class for the view layer. createView inflates the layout and binds annotated fields with
 * ButterKnife. attach stores the presenter and checks whether it is a Fragment or a click
 * listener. initViews then runs a fixed chain of empty hooks that subclasses override. Hooks that
 * use bound views or the presenter need createView and attach to have run first.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * V 层基类：加载 getLayoutId() 的布局并绑定控件（ButterKnife），P 层（Activity 或 Fragment）由 attach 注入。
 * 子类里 P 层叫 presenter、activity 或 host，根布局叫 rootView 或 view，点击交给 clickDelegate
 * （clickListener 同值），都是同一个对象。
 * initViews 依次调用 onViewCreated、initView（initWidget）、setupViews（initExtraViews）、
 * setupListeners（initListeners、initEvents、onBindEvents）、bindClickListeners、initData，子类覆写用得到的即可。
 * 布局 id 由 getLayoutId 给出（有的子类覆写的是 getRootLayoutId）。
 */
public abstract class BaseView<P> implements ActivityView {

    /**
     * P层
     */
    protected P presenter;
    protected P activity;
    protected P host;

    /**
     * P 层是 Fragment 时就是它
     */
    protected Fragment fragment;

    protected View rootView;
    protected View view;

    protected Context context;

    /**
     * P 层实现了 View.OnClickListener 时就是它，点击交给 P 层处理
     */
    protected View.OnClickListener clickDelegate;
    protected View.OnClickListener clickListener;

    private Unbinder unbinder;

    /**
     * Returns getRootLayoutId, which is 0 unless overridden; a subclass must override one of the
     * two, because createView inflates this id.
     */
    public int getLayoutId() {
        return getRootLayoutId();
    }

    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the view is
        // not added to it here.
        rootView = inflater.inflate(getLayoutId(), container, false);
        view = rootView;
        context = rootView.getContext();
        // Binding needs rootView already inflated; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Object presenter) {
        // This cast is unchecked because generics are erased, so a presenter of the wrong type is
        // not rejected here.
        this.presenter = (P) presenter;
        activity = this.presenter;
        host = this.presenter;
        // fragment and clickDelegate stay unchanged when the presenter is not of that type, which
        // means null on the first attach.
        if (presenter instanceof Fragment) {
            fragment = (Fragment) presenter;
        }
        if (presenter instanceof View.OnClickListener) {
            clickDelegate = (View.OnClickListener) presenter;
            clickListener = clickDelegate;
        }
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initViews() {
        // The hooks run in this fixed order on each call, so initData always comes after the view
        // and listener setup.
        onViewCreated();
        initView();
        initWidget();
        setupViews();
        initExtraViews();
        setupListeners();
        initListeners();
        initEvents();
        onBindEvents();
        bindClickListeners();
        initData();
    }

    public void onViewCreated() {
    }

    public void initView() {
    }

    public void initWidget() {
    }

    public void setupViews() {
    }

    public void initExtraViews() {
    }

    public void setupListeners() {
    }

    public void initListeners() {
    }

    public void initEvents() {
    }

    public void onBindEvents() {
    }

    public void bindClickListeners() {
    }

    public void initData() {
    }

    @Override
    public int getMenuRes() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        // onDestroy runs before unbinding, while the bound fields are still set. Clearing unbinder
        // makes a second call skip unbind, which would otherwise throw.
        onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * 所在页面显示时由 P 层调用
     */
    public void onPageShow() {
    }

    public void onDestroy() {
    }
}
