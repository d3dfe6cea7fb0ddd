/*
 * Contract between a screen's presenter (an activity or fragment implementing MvpView) and the
 * class that inflates and manages its views; the presenter drives the calls in order, from inflate
 * through initViews to onDestroy.
 */
package com.telbelio.app.ahuitu.base;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * @Description V 层接口
 */
public interface ViewDelegate {

    /**
     * 初始化布局
     */
    void inflate(LayoutInflater inflater, ViewGroup container);

    /**
     * Returning 0 means ActivityPresenter inflates no options menu.
     */
    int getMenuResId();

    View getRootView(); //返回 RootView

    Toolbar getToolbar();

    void initViews();  //初始化View 对外暴露View

    void attachPresenter(MvpView presenter);  //注入P

    void setTitle(String title); //设置标题

    void setTitleListener(TitleView.OnTitleClickListener listener);//监听标题

    void onDestroy(); //销毁的是否执行逻辑

    void onViewCreated();//在initViews调用之前执行


}
