/*
 * Shared helpers for network code: pulling one value out of a JSON reply, a filter that passes
 * every string, and a transformer that subscribes on RxJava's io scheduler and delivers on the
 * Android main thread. The two nested interfaces describe a result callback, and a view that can
 * also hand over its Disposable for later release.
 */
package com.telbelio.app.ahuitu.base;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Description ApiHelper
 */
public class ApiHelper implements BaseMarker {
    // 请求数据响应状态码、错误信息等的key值
    public static final String STATUS_KEY = "status";

    /**
     * json字符串中提取需要的值
     *
     * @return Success:正常字符值 Error:""
     */
    protected String extractJsonValue(String response, String targetKey) {
        String tempStr = "";
        try {
            // A parse error, a reply that is not a JSON object (the cast fails) or a missing key
            // each end in a caught exception and the empty string; for example '{"status":"ok"}'
            // read with key "msg" returns "".
            Object json = new JSONTokener(response).nextValue();
            tempStr = ((JSONObject) json).getString(TextUtil.isBlankString(targetKey) ?
                    STATUS_KEY : targetKey);
            LogUtil.d("data", ((JSONObject) json).toString() + "|" + tempStr);
        } catch (JSONException e) {

        } catch (Exception e) {
        }
        return tempStr;
    }

    /**
     * 默认全部放行的过滤器
     */
    protected Predicate<String> createFilter() {
        return new Predicate<String>() {
            @Override
            public boolean test(String value) throws Exception {
                return true;
            }
        };
    }

    /**
     * Description 保证订阅事件在子线程执行,观察事件在主线程执行
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn decides where the upstream work runs, and observeOn decides where
                // the downstream callbacks run.
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };

    }

    public interface SubscribableView<T> extends ResultCallback<T> {

        void bindSubscription(Disposable disposable);
    }


    /**
     * 响应结果回调接口
     */
    public interface ResultCallback<T> {

        void onSuccess(T data);

        void onFailure(String error);
    }
}
