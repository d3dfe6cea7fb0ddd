/*
 * Static facade over TelbelioApiService for the app's HTTP endpoints: each public call method
 * picks a lazily built service instance, invokes one endpoint and returns an RxJava
 * Observable<String>. Service instances come from RetrofitClient.createService with the host read
 * from the urlhost string resource and a converter mode, and are cached in static fields so each
 * one is built once per process. Form-mode endpoints produce ResponseResult, which ResultMapper
 * turns into a String, while string-mode endpoints already yield String and skip the mapper. Apart
 * from login, every call runs the request on the io scheduler and delivers results on the Android
 * main thread, so subscribers can touch views directly.
 */
package com.telbelio.app.ahuitu.net.expand;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.net.expand.api.TelbelioApiService;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.Map;

public class ApiRequests {

    /**
     * Cached service proxies, one per converter mode; the app and apk groups are built with the
     * same host and mode but are held as separate instances.
     */
    private static TelbelioApiService appApiDefault;
    private static TelbelioApiService appApiGson;
    private static TelbelioApiService appApiCustom;
    private static TelbelioApiService appApiFormat;

    private static TelbelioApiService apkApiDefault;
    private static TelbelioApiService apkApiGson;
    private static TelbelioApiService apkApiCustom;
    private static TelbelioApiService apkApiFormat;

    /**
     * Builds a form-mode service (ResponseResult converter) on the first call and reuses it
     * afterwards; most endpoints in this class go through it, and building it needs GlobalParam's
     * application context to read the host resource.
     */
    public static TelbelioApiService getAppApiFormat() {
        if (appApiFormat == null) {
            appApiFormat = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_FORM);
        }
        return appApiFormat;
    }

    /**
     * Same host and mode as getAppApiFormat, but a separate proxy instance kept in its own field.
     */
    public static TelbelioApiService getApkApiFormat() {
        if (apkApiFormat == null) {
            apkApiFormat = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_FORM);
        }
        return apkApiFormat;
    }

    /**
     * String-mode service: responses go through TextConverterFactory, so its endpoints already
     * yield the body as a String and the callers below add no ResultMapper step.
     */
    public static TelbelioApiService getAppApiDefault() {
        if (appApiDefault == null) {
            appApiDefault = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_STRING);
        }
        return appApiDefault;
    }

    /**
     * String-mode service used by getBadWords and fetchText; built like getAppApiDefault but
     * cached separately.
     */
    public static TelbelioApiService getApkApiDefault() {
        if (apkApiDefault == null) {
            apkApiDefault = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_STRING);
        }
        return apkApiDefault;
    }

    /**
     * Gson-mode service using Retrofit's GsonConverterFactory, built and cached the same way as
     * the other getters.
     */
    public static TelbelioApiService getApkApiGson() {
        if (apkApiGson == null) {
            apkApiGson = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_GSON);
        }
        return apkApiGson;
    }

    /**
     * Custom-mode service whose converter comes from JsonConverterFactory.createDefault();
     * getAppApiCustom below builds the same configuration into its own field.
     */
    public static TelbelioApiService getApkApiCustom() {
        if (apkApiCustom == null) {
            apkApiCustom = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_CUSTOM);
        }
        return apkApiCustom;
    }

    public static TelbelioApiService getAppApiCustom() {
        if (appApiCustom == null) {
            appApiCustom = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_CUSTOM);
        }
        return appApiCustom;
    }

    /**
     * Passes the parameter map to the form-mode login endpoint and maps the ResponseResult to
     * String; it sets no subscribeOn or observeOn, so the request and the result stay on whichever
     * thread subscribes.
     */
    public static Observable<String> login(Map<String, String> params) {
        return getAppApiFormat().login(params).unsubscribeOn(Schedulers.io()).map(new ResultMapper());
    }

    /**
     * A pid that TextUtil.isBlankString treats as blank selects the list endpoint with only id and
     * chk; otherwise getPicNotPublished is called with id, pid and chk, and both branches share
     * the chain below.
     */
    public static Observable<String> listUnpublishedPics(String id, String chk, String pid) {
        Observable<ResponseResult> observable;
        if (TextUtil.isBlankString(pid)) {
            observable = getAppApiFormat().listUnpublishedPics(id, chk);
        } else {
            observable = getAppApiFormat().getPicNotPublished(id, pid, chk);
        }
        // The subscribeOn(io) closest to the source decides where the request executes, because
        // RxJava honours the upstream-most subscribeOn; the later subscribeOn(mainThread) only
        // moves the initial subscribe step, and observeOn(mainThread) delivers onNext and onError
        // on the UI thread.
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The service takes (id, pid, chk) while this method takes (id, chk, pid); the reordering
     * happens here.
     */
    public static Observable<String> releasePic(String id, String chk, String pid) {
        return getAppApiFormat().releasePic(id, pid, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getUserInfo(String id, String chk, String utype) {
        return getAppApiFormat().getUserInfo(id, chk, utype)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getKeyOther(String q) {
        return getAppApiFormat().getKeyOther(q)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Goes through the string-mode service, so the raw response text is emitted without
     * ResultMapper; the arguments reach the service in the order (picCode, chk, body), not this
     * method's order.
     */
    public static Observable<String> editPic(String picCode, String body, String chk) {
        return getAppApiDefault().editPic(picCode, chk, body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> editPicByUser(String code, String uid, String chk) {
        return getAppApiFormat().editPicByUser(code, uid, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * String-mode call emitting the raw response text; arguments are reordered to (id, body, chk)
     * for the service.
     */
    public static Observable<String> deletePic(String body, String id, String chk) {
        return getAppApiDefault().deletePic(id, body, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Here map sits before unsubscribeOn; the mapping still runs on the io thread that emits the
     * response, so the result matches the other form-mode calls.
     */
    public static Observable<String> getFavorite(String id, String chk) {

        return getAppApiFormat().getFavorite(id, chk)
                .subscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * String-mode call: the subscriber receives the response text unmapped, with all four
     * arguments forwarded in the order given.
     */
    public static Observable<String> deleteFavorite(String id, String body, String fid, String chk) {
        return getAppApiDefault().deleteFavorite(id, body, fid, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> postFavorite(String id, String body, String chk) {
        return getAppApiFormat().postFavorite(id, body, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the apk-group string-mode service, yet passes its result through ResultMapper like the
     * form-mode calls.
     */
    public static Observable<String> getBadWords() {
        return getApkApiDefault().getBadWords()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getBalance(String id, String chk) {
        return getAppApiFormat().getBalance(id, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getAccountInfo(String id, String chk) {
        return getAppApiFormat().getAccountInfo(id, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getAccountRecord(String id, String aid, String chk) {
        return getAppApiFormat().getAccountRecord(id, aid, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards url to the apk-group string-mode service and emits the response text unmapped.
     */
    public static Observable<String> fetchText(String url) {
        return getApkApiDefault().fetchText(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> checkUsername(String name) {
        return getAppApiFormat().checkUsername(name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> checkMobileNumber(String mobile) {
        return getAppApiFormat().checkMobileNumber(mobile)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The four values go to the form-mode register endpoint in the order given, and the mapped
     * String arrives on the main thread.
     */
    public static Observable<String> register(String userName, String mobile, String pwd, String code) {
        return getAppApiFormat().register(userName, mobile, pwd, code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> setMobileAndPassword(String id, String body, String chk) {
        return getAppApiFormat().setMobileAndPassword(id, body, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getMobileStatus(String mobile, String chk) {
        return getAppApiFormat().getMobileStatus(mobile, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> sendSmsCode(String id, String mobile, String smsid, String chk) {
        return getAppApiFormat().sendSmsCode(id, mobile, smsid, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> updateAccountInfo(String body, String chk) {
        return getAppApiFormat().updateAccountInfo(body, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> withdraw(String body, String chk) {
        return getAppApiFormat().withdraw(body, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The body is written to the log under the tag verify_code_url when this method is called,
     * before and regardless of any subscription to the returned Observable.
     */
    public static Observable<String> getMobileCostSms(String body, String chk) {
        LogUtil.d("verify_code_url", body);
        return getAppApiFormat().getMobileCostSms(body, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getTradingRecord(String id, String tid, String chk) {
        return getAppApiFormat().getTradingRecord(id, tid, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> checkPasswordChanged(String id, String chk) {
        return getAppApiFormat().checkPasswordChanged(id, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The service receives (chk, body), the reverse of this method's parameter order.
     */
    public static Observable<String> updatePassword(String body, String chk) {
        return getAppApiFormat().updatePassword(chk, body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike setMobileAndPassword, body comes first here, and the arguments are forwarded as
     * (body, id, chk).
     */
    public static Observable<String> setMobileAndPasswordBody(String body, String id, String chk) {
        return getAppApiFormat().setMobileAndPasswordBody(body, id, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * String-mode call, so the emitted value is the raw response text rather than a ResultMapper
     * result.
     */
    public static Observable<String> setPassword(String body, String id, String chk) {
        return getAppApiDefault().setPassword(body, id, chk)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments; the form-mode result is mapped to String and delivered on the main
     * thread like the others.
     */
    public static Observable<String> getApiVersion() {
        return getAppApiFormat().getApiVersion()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
