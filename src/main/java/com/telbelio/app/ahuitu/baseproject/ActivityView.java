package com.telbelio.app.ahuitu.baseproject;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * V 层接口（BaseView 实现，ActivityPresenter 调用）
 */
public interface ActivityView {

    /**
     * 加载布局
     */
    void createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 注入 P 层
     */
    void attach(Object presenter);

    View getContentView();

    /**
     * 没有 Toolbar 时返回 null
     */
    Toolbar getToolbar();

    void initViews();

    /**
     * 没有菜单时返回 0
     */
    int getMenuRes();

    void onDestroyView();
}
