/*
 * Gives models empty hooks for reading an Intent, handling a result string and resetting, plus a
 * shared loading flag and an RxJava transformer for thread switching.
 */
package com.telbelio.app.ahuitu.model;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Base class for data models
 */
public class BaseModel {

	public boolean loading = false;

	public void handleResult(String result) {
	}

	public void reset() {
	}

	public JSONObject getJson() {
		return null;
	}

	public String getText() {
		return null;
	}

	public void parseIntent(Intent intent) {
	}

	/**
	 * Use with compose(): subscribeOn runs the source on the IO scheduler and observeOn delivers
	 * items and errors on the Android main thread, so subscribers can touch UI.
	 */
	protected <T> ObservableTransformer<T, T> applySchedulers() {
		return new ObservableTransformer<T, T>() {

			@Override
			public ObservableSource<T> apply(Observable<T> upstream) {
				return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
			}
		};
	}
}
