/*
 * Supplies a reusable transformer, applied with compose(), that moves subscription work off the
 * main thread and delivers results back onto it.
 */
package com.telbelio.app.ahuitu.util.helper;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

/**
 * Applies the app's subscribe and observe schedulers to a stream.
 */
public class RxTransformers {
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn runs the upstream subscription and its work on the io pool.
                // observeOn then hands each emission to the Android main thread, so downstream
                // code may touch views.
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

}
