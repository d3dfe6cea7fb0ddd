/*
 * Default base for view delegates: it inflates the layout from getLayoutId, binds ButterKnife
 * fields to it and keeps the presenter it is given. Menu, toolbar and the other hooks default to
 * none or a no-op, so subclasses override only what they use.
 */
package com.telbelio.app.ahuitu.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.widget.TitleView;

public abstract class BaseViewDelegate<T extends MvpView>
        implements ViewDelegate {

    /**
     * P层
     */
    protected T presenter;

    protected View rootView; //ButterKnife会通过这个初始化 R.layout.xx的id文件

    protected Context context;

    //every delegate has a rootView

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller attaches the view, either through setContentView in
        // ActivityPresenter or by returning it from a fragment's onCreateView.
        rootView = inflater.inflate(getLayoutId(), container, false);
        context = rootView.getContext();
        ButterKnife.bind(this, rootView.getRootView());
    }

    public abstract int getLayoutId();

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public int getMenuResId() {
        return 0;// no menu
    }

    @Override
    public Toolbar getToolbar() {
        return null;//no toolbar
    }

    @Override
    public void attachPresenter(MvpView presenter) {
        // Unchecked cast: a presenter of the wrong type is only detected where a subclass uses the
        // field as T.
        this.presenter = (T) presenter;
    }


    @Override
    public void initViews() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewCreated() {

    }
}
