/*
 * Hosts an activity whose screen is built by a separate view delegate. onCreate reads the
 * arguments, creates the delegate from the class getViewClass returns, inflates it, attaches this
 * activity to it and sets its root as the content view. It then sets up the toolbar, calls the
 * delegate's initViews, then initData and onViewReady, in that fixed order. Subclasses fill in the
 * empty hooks, and the delegate also supplies the options menu and is told when the activity is
 * destroyed.
 */
package com.telbelio.app.ahuitu.base;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.util.TypeUtil;

/**
 * @Description ActivityPresenter
 */
public class ActivityPresenter<T extends ViewDelegate> extends HTBaseActivity implements MvpView<T> {

    protected T viewDelegate;//负责View的绘制与用户交互

    /**
     * 初始化一些辅助数据（如果需要的话）
     */
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the delegate exists, so overrides may read the intent or bundle but must not
        // touch viewDelegate.
        readArguments(savedInstanceState);
        try {
            // Class.newInstance needs a public no-argument constructor on the delegate class. Any
            // failure in this sequence ends in the RuntimeException below, which carries only the
            // message.
            viewDelegate = getViewClass().newInstance();
            viewDelegate.inflate(getLayoutInflater(), null);
            viewDelegate.attachPresenter(this);
            setContentView(viewDelegate.getRootView());
            initToolbar();
            viewDelegate.initViews();
            initData();
            onViewReady(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 初始化Toolbar
     */
    protected void initToolbar() {
        Toolbar toolbar = viewDelegate.getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 获取当前View的class
     */
    @Override
    public Class<T> getViewClass() {
        return TypeUtil.getGenericClass(getClass());
    }

    /**
     * 在onCreate方法刚刚执行时回调，先读取intent,bundle中的数据
     */
    @Override
    public void readArguments(Bundle bundle) {
    }

    /**
     * 在onCreate方法最后回调，方便读取数据，并填充到界面中
     */
    @Override
    public void onViewReady(Bundle savedInstanceState) {
    }

    @Override
    public void bindSubscription(Disposable subscription) {
        addDisposable(subscription);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu id of 0, the BaseViewDelegate default, means nothing is inflated.
        if (viewDelegate.getMenuResId() != 0) {
            getMenuInflater().inflate(viewDelegate.getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        viewDelegate.onDestroy();
        super.onDestroy();
    }
}
