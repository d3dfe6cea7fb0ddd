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

    private static TelbelioApiService appApiDefault;
    private static TelbelioApiService appApiGson;
    private static TelbelioApiService appApiCustom;
    private static TelbelioApiService appApiFormat;

    private static TelbelioApiService apkApiDefault;
    private static TelbelioApiService apkApiGson;
    private static TelbelioApiService apkApiCustom;
    private static TelbelioApiService apkApiFormat;

    public static TelbelioApiService getAppApiFormat() {
        if (appApiFormat == null) {
            appApiFormat = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_FORM);
        }
        return appApiFormat;
    }

    public static TelbelioApiService getApkApiFormat() {
        if (apkApiFormat == null) {
            apkApiFormat = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_FORM);
        }
        return apkApiFormat;
    }

    public static TelbelioApiService getAppApiDefault() {
        if (appApiDefault == null) {
            appApiDefault = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_STRING);
        }
        return appApiDefault;
    }

    public static TelbelioApiService getApkApiDefault() {
        if (apkApiDefault == null) {
            apkApiDefault = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_STRING);
        }
        return apkApiDefault;
    }

    public static TelbelioApiService getApkApiGson() {
        if (apkApiGson == null) {
            apkApiGson = RetrofitClient.getInstance().createService(GlobalParam.getAppContext().getString(R.string.urlhost), TelbelioApiService.class, RetrofitClient.MODE_GSON);
        }
        return apkApiGson;
    }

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

    public static Observable<String> postFormData(Map<String, String> map) {
        return getAppApiFormat().login(map).unsubscribeOn(Schedulers.io()).map(new ResultMapper());
    }

    public static Observable<String> queryByKeyOrType(String version, String sign, String keyword) {
        Observable<ResponseResult> observable;
        if (TextUtil.isBlankString(keyword)) {
            observable = getAppApiFormat().listUnpublishedPics(version, sign);
        } else {
            observable = getAppApiFormat().getPicNotPublished(version, keyword, sign);
        }
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> submitInfo(String m, String token, String version) {
        return getAppApiFormat().releasePic(m, version, token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchDetail(String sign, String key, String version) {
        return getAppApiFormat().getUserInfo(sign, key, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchById(String key) {
        return getAppApiFormat().getKeyOther(key)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchList(String sign, String token, String version) {
        return getAppApiDefault().editPic(sign, version, token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> updateItem(String token, String sign, String version) {
        return getAppApiFormat().editPicByUser(token, sign, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> deleteItem(String token, String sign, String version) {
        return getAppApiDefault().deletePic(sign, token, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchPage(String version, String sign) {

        return getAppApiFormat().getFavorite(version, sign)
                .subscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> submitWithExtra(String sign, String token, String photoId, String version) {
        return getAppApiDefault().deleteFavorite(sign, token, photoId, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> searchItems(String version, String token, String sign) {
        return getAppApiFormat().postFavorite(version, token, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchApkVersion() {
        return getApkApiDefault().getBadWords()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchNotice(String token, String fileName) {
        return getAppApiFormat().getBalance(token, fileName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchStatus(String token, String version) {
        return getAppApiFormat().getAccountInfo(token, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchProfile(String version, String customerId, String token) {
        return getAppApiFormat().getAccountRecord(version, customerId, token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchApkByName(String fileName) {
        return getApkApiDefault().fetchText(fileName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchCategory(String version) {
        return getAppApiFormat().checkUsername(version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchBanner(String version) {
        return getAppApiFormat().checkMobileNumber(version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> submitOrder(String customerId, String shopType, String version, String token) {
        return getAppApiFormat().register(customerId, shopType, version, token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> checkOrder(String customerId, String sign, String token) {
        return getAppApiFormat().setMobileAndPassword(customerId, sign, token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchComments(String version, String sign) {
        return getAppApiFormat().getMobileStatus(version, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> submitComment(String customerId, String token, String comment, String key) {
        return getAppApiFormat().sendSmsCode(customerId, token, comment, key)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchHistory(String orderId, String version) {
        return getAppApiFormat().updateAccountInfo(orderId, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchFavorites(String orderId, String version) {
        return getAppApiFormat().withdraw(orderId, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> requestVerifyCode(String version, String mobile) {
        LogUtil.d("verify_code_url", version);
        return getAppApiFormat().getMobileCostSms(version, mobile)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchAddress(String sign, String token, String version) {
        return getAppApiFormat().getTradingRecord(sign, token, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchRecord(String token, String version) {
        return getAppApiFormat().checkPasswordChanged(token, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<String> sendVerifyCode(String phone, String password) {
        return getAppApiFormat().updatePassword(password, phone)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchResource(String version, String m, String token) {
        return getAppApiFormat().setMobileAndPasswordBody(version, m, token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> uploadFile(String sign, String token, String version) {
        return getAppApiDefault().setPassword(sign, token, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchSettings() {
        return getAppApiFormat().getApiVersion()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultMapper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
