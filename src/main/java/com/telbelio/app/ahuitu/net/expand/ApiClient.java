/*
 * Network entry point for the newer screens. It lazily builds two AppApiService instances on one
 * Retrofit client: one returns the reply as text, the other returns ResponseResult. data takes a
 * ResponseResult request, runs it on the io scheduler, maps it through ResultMapper and delivers
 * the result on the main thread. parsed adds a Gson step after that. Most helpers are static. init
 * creates both services up front, and cancelAll stops every call on the shared OkHttp dispatcher.
 */
package com.telbelio.app.ahuitu.net.expand;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.net.expand.api.AppApiService;

import java.util.Map;

/**
 * 第三代界面的网络入口：建在第二代的 Retrofit 客户端（RetrofitClient、ApiRequests）之上。
 * 与第二代相同的请求直接用 TelbelioApiService 的方法，其余在 AppApiService 中。
 * 静态方法返回的 Observable 已在 io 线程请求、在主线程回调，得到应答中 data 的文本。
 */
public class ApiClient {

    /**
     * Built eagerly when the class loads; the instance holds no state, and every service lives in
     * the static fields below.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * Both fields start as null and are filled on first use. The getters are static synchronized,
     * so two threads asking at once still create each service only once.
     */
    private static AppApiService textService;
    private static AppApiService formService;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * 返回 String（整条应答文本）的请求
     */
    public static synchronized AppApiService getService() {
        if (textService == null) {
            // Reads the host from app resources, so the application context must already be set
            // before the first call.
            textService = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost),
                    AppApiService.class, RetrofitClient.MODE_STRING);
        }
        return textService;
    }

    /**
     * 返回 ResponseResult 的请求
     */
    public static synchronized AppApiService getFormService() {
        if (formService == null) {
            formService = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost),
                    AppApiService.class, RetrofitClient.MODE_FORM);
        }
        return formService;
    }

    /**
     * getApi, getUserApi and getHeadApi all return the same text service; only getBackgroundApi
     * returns the ResponseResult service.
     */
    public static AppApiService getApi() {
        return getService();
    }

    public static AppApiService getUserApi() {
        return getService();
    }

    public static AppApiService getHeadApi() {
        return getService();
    }

    public static AppApiService getBackgroundApi() {
        return getFormService();
    }

    /**
     * 在 io 线程请求、主线程回调，取应答的 data
     */
    public static Observable<String> data(Observable<com.telbelio.app.ahuitu.net.expand.entity.ResponseResult> request) {
        // unsubscribeOn(io) runs disposal, which cancels the underlying HTTP call, off the main
        // thread. ResultMapper runs on io before the switch, so its error for a non-zero code
        // reaches the observer on the main thread.
        return request.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同 data，再把 data 按 type 解析（Gson）
     */
    public static <T> Observable<T> parsed(Observable<com.telbelio.app.ahuitu.net.expand.entity.ResponseResult> request, final java.lang.reflect.Type type) {
        // This map is added after observeOn, so the Gson parse runs on the main thread; a large
        // reply parses there too.
        return data(request).map(new io.reactivex.functions.Function<String, T>() {
            @Override
            public T apply(String json) {
                // A new Gson is created for each emission. A null or empty data string makes
                // fromJson return null, which RxJava2 rejects with a NullPointerException that
                // reaches onError.
                return new com.google.gson.Gson().fromJson(json, type);
            }
        });
    }

    /**
     * 当前用户的 id（未登录为 "0"）
     */
    public static String userId() {
        // String concatenation turns the numeric id into text; a logged-out user gives "0".
        return "" + com.telbelio.app.ahuitu.baseproject.login.LoginManager.getInstance().getUserId();
    }

    /**
     * 登录（/api2/userlogin），参数由 LoginApi.buildParams 生成；得到 UserIdentity 的 JSON
     */
    public static Observable<String> login(Map<String, String> params) {
        return data(ApiRequests.getAppApiFormat().login(params));
    }

    /**
     * 用户详情（/api2/userinfo/{id}）
     */
    public static Observable<String> getUserDetails(String userId, String chk, String utype) {
        return data(ApiRequests.getAppApiFormat().getUserInfo(userId, chk, utype));
    }

    public static Observable<String> fetchUserDetails(String userId, String chk, String utype) {
        return getUserDetails(userId, chk, utype);
    }

    /**
     * 与输入相关的关键词（/api2/getkeyother）
     */
    public static Observable<String> getLabels(String text) {
        // Returns ApiRequests.getKeyOther as it is, without passing it through data(), so
        // scheduling and unwrapping are whatever that method sets up. searchLabels and
        // requestKeywords below are plain aliases for it.
        return ApiRequests.getKeyOther(text);
    }

    public static Observable<String> searchLabels(String text) {
        return getLabels(text);
    }

    public static Observable<String> requestKeywords(String text) {
        return getLabels(text);
    }

    /**
     * 建好各服务，之后的请求不必再建
     */
    public void init() {
        // Calling both getters once creates and caches both services, so later requests skip
        // building them.
        getService();
        getFormService();
    }

    /**
     * 取消所有进行中的请求（退出登录时）
     */
    public void cancelAll() {
        // Cancels every queued and running call on that client's dispatcher, including requests
        // started through other entry points that share the same RetrofitClient.
        RetrofitClient.getInstance().getHttpClient().dispatcher().cancelAll();
    }

    public Observable<String> followUser(String userId, String body, String chk) {
        // Returns the raw service Observable with no scheduler switch and no data() unwrapping, so
        // the caller must pick the threads; the same holds for requestNotice below.
        return getService().followUser(userId, body, chk);
    }

    public Observable<String> requestNotice(String userId, int type, String chk) {
        return getService().requestNotice(userId, type, chk);
    }
}
