/*
 * Proxies an interface whose methods return Observables, calling the real target by reflection
 * inside a deferred flatMap so that retryWhen can run the same call again. RetryHandler inspects
 * each failure. An EmptyResponseException triggers refreshToken, which logs in again through
 * LoginApi and stores the new identity. DataException messages are mapped to progress codes on the
 * callback, and "unk" retries directly. Both retry paths set pendingChkInjection, so the next run
 * rewrites any @Query("chk") argument with a fresh token before invoking. lastRefreshTime is
 * static and guarded by the class lock, so all handlers share one refresh throttle.
 */
package com.telbelio.app.ahuitu.net.expand.auth;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.ProgressListener;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.net.expand.TokenUtil;
import com.telbelio.app.ahuitu.net.expand.exception.DataException;
import com.telbelio.app.ahuitu.net.expand.exception.EmptyResponseException;
import com.telbelio.app.ahuitu.ui.login.LoginApi;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import retrofit2.http.Query;

public  class  TokenProxyHandler implements InvocationHandler{


    private Object target;
    private ProgressListener callback;


    private static final String chkParamName = "chk";

    private static final long refreshIntervalMillis = 6000;//刷新间隔

    /**
     * Shared by every handler instance; touched only while holding the TokenProxyHandler class
     * lock in refreshToken, and set only after a login that returns code 1.
     */
    private static long lastRefreshTime = 0;
    private static final String TAG = "Token_Proxy";
    /**
     * A refresh requested within this many milliseconds of the last successful login skips the
     * login and only retries with a fresh chk.
     */
    private final static int throttleWindowMillis = 300;

    /**
     * callback receives the progress codes 0 to 3 raised by RetryHandler and refreshToken.
     */
    public TokenProxyHandler(Object target, ProgressListener callback) {
        this.target = target;
        this.callback = callback;
    }


    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {


        // Wrapping the call in just("").flatMap defers it to subscription time, so each
        // resubscription made by retryWhen invokes the target method again with the current args.
        Observable<?>  retry= Observable.just("").flatMap(new Function<String, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(String s) throws Exception {
                Observable<?> target = null;
                try {
                    try {
                        // injectChkParam edits args in place, so the rewritten token stays in the
                        // array for any later retry of this same call.
                        if (pendingChkInjection) {
                            injectChkParam(method,args);

                        }
                        LogUtil.debug(TAG,"invoke time ="+ new Date().getTime());
                        target =  (Observable<?>) method.invoke(TokenProxyHandler.this.target, args);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        // Unwrapping the cause lets RetryHandler test the real exception type
                        // instead of InvocationTargetException.
                        target = Observable.error(e.getCause());
                    }

                } catch (IllegalAccessException igoreException) {
                }
                return target;
            }
        }).retryWhen(new RetryHandler(2, 30));

        // The returned Observable is cold; the target method is not called until the caller
        // subscribes.
        return  retry;

    }


    /**
     * 重试
     */
    public class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

        /**
         * One budget is shared by the token-refresh and "unk" retries; with 2, a call is retried
         * at most twice in total.
         */
        private final int maxRetries;
        private final int retryDelay;
        /**
         * A new RetryHandler is built per invoke, so this count is per proxied call. Example:
         * three EmptyResponseExceptions in a row give refresh, refresh, and then the third error
         * is passed on.
         */
        private int retryCount;

        public RetryHandler(int maxRetries, int retryDelay) {
            this.maxRetries = maxRetries;
            this.retryDelay = retryDelay;
        }

        @Override
        public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
              // Each value emitted by the returned source resubscribes the upstream call; an error
              // emitted here ends the retry loop with that error.
              Observable<?> observableError = observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Throwable throwable) throws Exception {
                    LogUtil.debug(TAG,"error time ="+ new Date().getTime());
                    Observable<?>  observableNet;
                    if (throwable instanceof EmptyResponseException) {
                        if (++retryCount <= maxRetries) {
                            observableNet =  refreshToken();
                        } else {
                            observableNet = Observable.error(throwable);
                        }
                    }else {
                        if (throwable instanceof DataException) {
                           // "oth" and "ill" report progress 0 or 1 but still end with the error
                           // below; only "unk" may retry.
                           if(throwable.getMessage().equals("oth")) {
                               callback.onProgress(0);
                            }
                            if (throwable.getMessage().equals("ill")) {
                                callback.onProgress(1);
                            }else if(throwable.getMessage().equals("unk")) {//未知情况
                                if (++retryCount <= maxRetries) {
                                    // Returning a value without refreshing retries with the chk
                                    // argument rebuilt from the current token.
                                    pendingChkInjection = true;
                                    return Observable.just(true);
                                }
                                // Reached once the shared budget is used up: report 2, then fall
                                // through to the error.
                                callback.onProgress(2);
                            }
                        }
                        observableNet = Observable.error(throwable);
                    }
                    return observableNet;
                }
            });
            return observableError;
        }


    }

    /**
     * Set by each retry path and cleared by injectChkParam; it belongs to this handler, so all
     * calls made through the same proxy share it.
     */
    private boolean pendingChkInjection;

    /**
     * Cleared before each login and set by onError or by a refused login; read after subscribe
     * returns to choose between retry and error.
     */
    private Throwable refreshError = null;

    private Observable<?> refreshToken() {
        Observable<?> observable;
        // The class lock matches the static lastRefreshTime, so concurrent handlers take turns
        // deciding. Example: last login at 1000 ms, now 1200 ms, gap 200 < 300, so no new login is
        // made.
        synchronized (TokenProxyHandler.class) {
            long now = new Date().getTime();
            long timeGap = now - lastRefreshTime;
            if (timeGap < throttleWindowMillis) {
                pendingChkInjection = true;
                observable = Observable.just(true);
            } else {
                UserSession.LoginEvent currentLoginEvent = UserSession.getInstance().getLoginEvent();
                LogUtil.debug(TAG,"start time ="+ new Date().getTime());
                refreshError = null;
                // Logs in again with the login event kept in UserSession; ResultMapper turns the
                // response into the string parsed in handleResponse.
                LoginApi.requestLogin(currentLoginEvent)
                        .map(new ResultMapper())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                handleResponse(s);

                            }

                            @Override
                            public void onError(Throwable e) {
                                refreshError = e;
                            }

                            @Override
                            public void onComplete() {

                            }


                            public void handleResponse(String s) {
                                LogUtil.debug(TAG, "finished time =" + new Date().getTime());

                                UserIdentity identity = LoginApi.parseUserIdentity(s);


                                // Only code 1 stores the new identity and restarts the throttle
                                // window. Any other code reports progress 3 and ends the retry.
                                if (identity.getCode() == 1) {

                                    UserSession.getInstance().saveIdentity(identity);
                                    // Restarting the throttle window here means only a successful
                                    // login suppresses logins requested within the next 300 ms.
                                    lastRefreshTime = new Date().getTime();



                                } else {
                                    callback.onProgress(3);
                                    refreshError = new EmptyResponseException();
                                }
                            }
                        });

                // The check below relies on the login chain delivering onNext or onError before
                // subscribe returns.
                LogUtil.debug(TAG,"end time ="+ new Date().getTime());
                // A failed or refused login above turns the retry into an error.
                if (refreshError != null) {
                    observable = Observable.error(refreshError);
                } else {
                    // The retry this value triggers carries a chk built from the freshly saved
                    // identity.
                    pendingChkInjection = true;
                    observable = Observable.just(true);
                }
            }


        }
        return observable;
    }




    /**
     * 自动将token注入api的chk参数中
     */
    private void injectChkParam(Method method, Object[] args) {
        // Only the first invoke after a retry path has set the flag rewrites arguments; other
        // calls pass args untouched.
        if (pendingChkInjection) {
            Annotation[][] annotations = method.getParameterAnnotations();
            if (annotations != null && annotations.length > 0) {
                for (int i = 0; i < annotations.length; i++) {
                    Annotation[] itemAnnotations = annotations[i];
                    for (Annotation itemAnnotation : itemAnnotations) {

                        // Parameter index i lines up with args[i], so every parameter annotated
                        // @Query with exactly "chk" is replaced.
                        if (itemAnnotation instanceof Query && chkParamName.equals(((Query) itemAnnotation).value())) {
                            args[i] = TokenUtil.makeCurrentToken();
                        }
                    }
                }
            }
            // Cleared even when no parameter matched, so each setting of the flag affects one
            // invocation only.
            pendingChkInjection = false;
        }
    }
}
