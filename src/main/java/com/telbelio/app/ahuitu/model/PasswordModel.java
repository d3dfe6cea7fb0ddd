package com.telbelio.app.ahuitu.model;

import a.a.ab;
import a.a.c.c_2;
import a.a.f.g;
import a.a.f.h;
import a.a.f.r;
import a.a.x;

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
	 * The callback receives the "change" value from the response, or onError for any Throwable.
	 */
	public static c_2 checkChangeStatus(final ResultCallback<Integer> callback) {
		return PhoneVerifyApi.getBoundPhone().g(new BaseObserver2() {

			@Override
			public void onData(Object o) {
				// The response must be a String here, or the cast throws ClassCastException.
				logResult((String) o);
			}

			//工具方法，打印正确的情况下的返回日志
			public void logResult(String s) {
				LogUtil.d("psw_model", s);
			}
		}).c(passAllFilter()).i(new h<String, ab<Integer>>() {

			@Override
			public ab<Integer> a(String s) throws Exception {
				// A malformed response or a missing "change" key yields 0, not an error.
				return x.c(parseChangeCode(s));
			}
		})
                .b(new g<Integer>() {
            @Override
            public void a(Integer s) throws Exception {
                callback.onSuccess(s);
            }
        }, new g<Throwable>() {

            @Override
            public void a(Throwable throwable) throws Exception {
                callback.onError();
            }
        });
	}

	/**
	 * package1 is passed to sendSmsCode without checks; the callback's onSuccess or onError
	 * completes the request.
	 */
	public static c_2 changePassword(String package1, final ResultCallback<String> resultCallback)

	{
		return PhoneVerifyApi.sendSmsCode(package1).g(new BaseObserver2() {

			@Override
			public void onData(Object o) {
				logResult((String) o);
			}

			//工具方法，打印正确的情况下的返回日志
			public void logResult(String s) {
				LogUtil.d("psw_change", s);
			}
		}).c(passAllFilter()).g(new g<String>() {
			@Override
			public void a(String s) throws Exception {
				// The value parseResult returns is discarded here.
				resultCallback.parseResult(s);

			}
		})
                .b(new g<String>() {
                    @Override
                    public void a(String s) throws Exception {
                        resultCallback.onSuccess(s);
                    }
                }, new g<Throwable>() {

                    @Override
                    public void a(Throwable throwable) throws Exception {
                        resultCallback.onError();
                    }
                });
	}

	/**
	 * Same flow as changePassword, but sent through sendBoundPhoneCode and logged with the package
	 * string.
	 */
	public static c_2 setPassword(final String _package, final ResultCallback<String> resultCallback) {
		return PhoneVerifyApi.sendBoundPhoneCode(_package).g(new BaseObserver2() {

			@Override
			public void onData(Object o) {
				logResult((String) o);
			}

			//工具方法，打印正确的情况下的返回日志
			public void logResult(String s) {
				LogUtil.d("psw_set", s + " package= " + _package);
			}
		}).c(passAllFilter()).g(new g<String>() {
			@Override
			public void a(String s) throws Exception {
				resultCallback.parseResult(s);

			}
		})
                .b(new g<String>() {
                    @Override
                    public void a(String s) throws Exception {
                        resultCallback.onSuccess(s);
                    }
                }, new g<Throwable>() {

                    @Override
                    public void a(Throwable throwable) throws Exception {
                        resultCallback.onError();
                    }
                });
	}

	/**
	 * Lets every string through, including empty ones, so no response is dropped at this step.
	 */
	public static r<String> passAllFilter() {
		return new r<String>() {
			@Override
			public boolean c_(String s) throws Exception {
				return true;
			}
		};
	}

	/**
	 * optInt gives 0 when "change" is missing or not numeric, and a JSONException also returns 0,
	 * so 0 cannot be told apart from a failure.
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
         * No Throwable is passed, so the callback cannot see the cause of the failure.
         */
        void onError();
	}
}
