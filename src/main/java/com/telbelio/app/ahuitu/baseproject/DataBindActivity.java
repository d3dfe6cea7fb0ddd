/*
 * Adds data binding to the presenter: createBinder runs after the whole parent onCreate,
 * afterCreate included, and bind hands the view and a model to that binder, doing nothing while it
 * is null.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.os.Bundle;

/**
 * 集成DataBinding
 */

public abstract class DataBindActivity<T extends ActivityView> extends ActivityPresenter<T> {

    protected ViewBinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binder = createBinder();
    }

    public abstract ViewBinder createBinder();

    public <D extends BindModel> void bind(D d) {
        if (binder != null) {
            binder.bind(view, d);
        }
    }
}
