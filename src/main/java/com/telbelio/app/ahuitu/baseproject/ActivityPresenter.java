/*
 * Base activity for a presenter and view split: onCreate builds an instance of the class returned
 * by getViewClass, lets it inflate and attach itself, installs its content and toolbar, then calls
 * the subclass hooks. The order is readArguments, view creation and attach, setContentView,
 * initToolbar, initViews, onPostInit, then afterCreate. The view also supplies the options menu.
 * In onDestroy the view is torn down before the base class disposes the subscriptions registered
 * through subscribe.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.TypeUtil;

/**
 * MVP Activity
 * (generic T should explore a special View)
 */

public class ActivityPresenter<T extends ActivityView> extends BaseUIActivity implements ClickDelegate<T> {

    protected T view;

    @Override
    public Class<T> getViewClass() {
        return TypeUtil.getGenericType(getClass());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments(savedInstanceState);

        try {
            // Class.newInstance needs an accessible no-arg constructor on the view class. Any
            // failure from here to afterCreate is rethrown as a RuntimeException carrying only the
            // message.
            view = getViewClass().newInstance();
            view.createView(getLayoutInflater(), null);
            view.attach(this);
            setContentView(view.getContentView());
            initToolbar();
            view.initViews();
            onPostInit();
            afterCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    protected void initToolbar() {
        Toolbar toolbar = view.getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void onPostInit() {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu resource of 0 means the view has no menu.
        if (view.getMenuRes() != 0) {
            getMenuInflater().inflate(view.getMenuRes(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        LogHelper.Logger.info("actvitySM onDestroy", getClass().getSimpleName() + " " + getTaskId());
        view.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void subscribe(io.reactivex.disposables.Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public void readArguments(Bundle bundle) {}

    @Override
    public void afterCreate(Bundle savedInstanceState) {}

}
