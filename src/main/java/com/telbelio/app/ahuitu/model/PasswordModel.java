/*
 * Sends password requests to PhoneVerifyApi through three static methods that share one chain
 * shape. Each reply goes to a BaseObserver2 whose onData logs it, then through passAllFilter, then
 * to a ResultCallback. checkChangeStatus turns the reply into the int "change" field.
 * changePassword and setPassword call parseResult and then onSuccess with the raw string. An
 * exception anywhere in a chain ends it in onError, and each method returns the Disposable so the
 * caller can cancel it.
 */
package com.telbelio.app.ahuitu.model;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.phone.PhoneVerifyApi;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password related requests
 */
public class PasswordModel {

	/**
	 * onSuccess gets the "change" value of the reply, or 0 when the reply is not a JSON object or
	 * has no such field.
	 */
	public static Disposable checkChangeStatus(final ResultCallback<Integer> callback) {
		return PhoneVerifyApi.checkPasswordChanged().doOnNext(new BaseObserver2() {

			@Override
			public void onData(Object o) {
				// The cast assumes the API emits Strings; the filter and flatMap below are typed
				// on String as well.
				logResult((String) o);
			}

			//工具方法，打印正确的情况下的返回日志
			public void logResult(String s) {
				LogUtil.d("psw_model", s);
			}
		}).filter(passAllFilter()).flatMap(new Function<String, ObservableSource<Integer>>() {

			@Override
			public ObservableSource<Integer> apply(String s) throws Exception {
				// just() wraps one value, so each reply becomes exactly one Integer, the same as a
				// map would.
				return Observable.just(parseChangeCode(s));
			}
		})
                .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer s) throws Exception {
                callback.onSuccess(s);
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                // After this runs the stream has ended, so onSuccess is not called for that
                // request.
                callback.onError();
            }
        });
	}

	/**
	 * packageData is passed to updatePassword without checks; the callback's onSuccess or onError
	 * completes the request.
	 */
	public static Disposable changePassword(String packageData, final ResultCallback<String> resultCallback)

	{
		return PhoneVerifyApi.updatePassword(packageData).doOnNext(new BaseObserver2() {

			@Override
			public void onData(Object o) {
				logResult((String) o);
			}

			//工具方法，打印正确的情况下的返回日志
			public void logResult(String s) {
				LogUtil.d("psw_change", s);
			}
		}).filter(passAllFilter()).doOnNext(new Consumer<String>() {
			@Override
			public void accept(String s) throws Exception {
				// parseResult sees the reply before onSuccess, but its return value is dropped, so
				// onSuccess still receives the raw string.
				resultCallback.parseResult(s);

			}
		})
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        resultCallback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        resultCallback.onError();
                    }
                });
	}

	/**
	 * Same flow as changePassword, but sent through setMobileAndPassword and logged with the package
	 * string.
	 */
	public static Disposable setPassword(final String _package, final ResultCallback<String> resultCallback) {
		return PhoneVerifyApi.setMobileAndPassword(_package).doOnNext(new BaseObserver2() {

			@Override
			public void onData(Object o) {
				logResult((String) o);
			}

			//工具方法，打印正确的情况下的返回日志
			public void logResult(String s) {
				LogUtil.d("psw_set", s + " package= " + _package);
			}
		}).filter(passAllFilter()).doOnNext(new Consumer<String>() {
			@Override
			public void accept(String s) throws Exception {
				// As in changePassword, parseResult's return value is dropped and onSuccess gets
				// the unparsed reply.
				resultCallback.parseResult(s);

			}
		})
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        resultCallback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        resultCallback.onError();
                    }
                });
	}

	/**
	 * The returned predicate accepts every string, so the filter steps in the chains above pass
	 * every reply through.
	 */
	public static Predicate<String> passAllFilter() {
		return new Predicate<String>() {
			@Override
			public boolean test(String s) throws Exception {
				return true;
			}
		};
	}

	/**
	 * Example: {"change":1} gives 1, while {} or text that is not JSON gives 0, and a parse error
	 * is printed instead of thrown.
	 */
	public static int parseChangeCode(String s){
            int ret = 0;
            try {
                JSONObject json = new JSONObject(s);
                ret = json.optInt("change");
            } catch (JSONException e) {
                e.printStackTrace();
            }
             return ret;
            }


	/**
	 * 结果回调
	 */
	public interface ResultCallback<T> {
		/**
		 * 结果解析
		 */
		T parseResult(String result);

		/**
		 * 成功
		 */
		void onSuccess(T t);

        /**
         * Takes no arguments, so the Throwable from the chain does not reach the caller.
         */
        void onError();
	}
}
