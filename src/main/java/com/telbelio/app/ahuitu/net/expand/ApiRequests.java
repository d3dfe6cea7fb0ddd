package com.telbelio.app.ahuitu.net.expand;

import a.a.x;

import com.telbelio.app.ahuitu.net.expand.api.TelbelioApiService;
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
            appApiFormat = RetrofitClient.getInstance().createService("https://app.photoshare.example/", TelbelioApiService.class, RetrofitClient.MODE_FORM);
        }
        return appApiFormat;
    }

    public static TelbelioApiService getApkApiFormat() {
        if (apkApiFormat == null) {
            apkApiFormat = RetrofitClient.getInstance().createService("http://apk.photoshare.example:9071", TelbelioApiService.class, RetrofitClient.MODE_FORM);
        }
        return apkApiFormat;
    }

    public static TelbelioApiService getAppApiDefault() {
        if (appApiDefault == null) {
            appApiDefault = RetrofitClient.getInstance().createService("https://app.photoshare.example/", TelbelioApiService.class, RetrofitClient.MODE_STRING);
        }
        return appApiDefault;
    }

    public static TelbelioApiService getApkApiDefault() {
        if (apkApiDefault == null) {
            apkApiDefault = RetrofitClient.getInstance().createService("http://apk.photoshare.example:9071", TelbelioApiService.class, RetrofitClient.MODE_STRING);
        }
        return apkApiDefault;
    }

    public static TelbelioApiService getApkApiGson() {
        if (apkApiGson == null) {
            apkApiGson = RetrofitClient.getInstance().createService("http://apk.photoshare.example:9071", TelbelioApiService.class, RetrofitClient.MODE_GSON);
        }
        return apkApiGson;
    }

    public static TelbelioApiService getApkApiCustom() {
        if (apkApiCustom == null) {
            apkApiCustom = RetrofitClient.getInstance().createService("http://apk.photoshare.example:9071", TelbelioApiService.class, RetrofitClient.MODE_CUSTOM);
        }
        return apkApiCustom;
    }

    public static TelbelioApiService getAppApiCustom() {
        if (appApiCustom == null) {
            appApiCustom = RetrofitClient.getInstance().createService("https://app.photoshare.example/", TelbelioApiService.class, RetrofitClient.MODE_CUSTOM);
        }
        return appApiCustom;
    }

    public static x<String> postFormData(Map<String, String> map) {
        return getAppApiFormat().login(map).f(a.a.l.a_2.b()).o(new ResultMapper());
    }

    public static x<String> queryByKeyOrType(String version, String sign, String keyword) {
        x<String> observable;
        if (TextUtil.isBlankString(keyword)) {
            observable = getAppApiFormat().listUnpublishedPics(version, sign);
        } else {
            observable = getAppApiFormat().getPicNotPublished(version, keyword, sign);
        }
        return observable
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> submitInfo(String m, String token, String version) {
        return getAppApiFormat().releasePic(m, version, token)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchDetail(String sign, String key, String version) {
        return getAppApiFormat().getUserInfo(sign, key, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchById(String key) {
        return getAppApiFormat().getKeyOther(key)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchList(String sign, String token, String version) {
        return getAppApiDefault().editPic(sign, version, token)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> updateItem(String token, String sign, String version) {
        return getAppApiFormat().editPicByUser(token, sign, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> deleteItem(String token, String sign, String version) {
        return getAppApiDefault().deletePic(sign, token, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchPage(String version, String sign) {

        return getAppApiFormat().getFavorite(version, sign)
                .c(a.a.l.a_2.b())
                .o(new ResultMapper())
                .f(a.a.l.a_2.b())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> submitWithExtra(String sign, String token, String photoId, String version) {
        return getAppApiDefault().deleteFavorite(sign, token, photoId, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> searchItems(String version, String token, String sign) {
        return getAppApiFormat().postFavorite(version, token, sign)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchApkVersion() {
        return getApkApiDefault().getBadWords()
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchNotice(String token, String fileName) {
        return getAppApiFormat().getBalance(token, fileName)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchStatus(String token, String version) {
        return getAppApiFormat().getAccountInfo(token, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchProfile(String version, String customerId, String token) {
        return getAppApiFormat().getAccountRecord(version, customerId, token)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchApkByName(String fileName) {
        return getApkApiDefault().fetchText(fileName)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchCategory(String version) {
        return getAppApiFormat().checkUsername(version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchBanner(String version) {
        return getAppApiFormat().checkMobileNumber(version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> submitOrder(String customerId, String shopType, String version, String token) {
        return getAppApiFormat().register(customerId, shopType, version, token)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> checkOrder(String customerId, String sign, String token) {
        return getAppApiFormat().setMobileAndPassword(customerId, sign, token)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchComments(String version, String sign) {
        return getAppApiFormat().getMobileStatus(version, sign)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> submitComment(String customerId, String token, String comment, String key) {
        return getAppApiFormat().sendSmsCode(customerId, token, comment, key)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchHistory(String orderId, String version) {
        return getAppApiFormat().updateAccountInfo(orderId, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchFavorites(String orderId, String version) {
        return getAppApiFormat().withdraw(orderId, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> requestVerifyCode(String version, String mobile) {
        LogUtil.d("verify_code_url", version);
        return getAppApiFormat().getMobileCostSms(version, mobile)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchAddress(String sign, String token, String version) {
        return getAppApiFormat().getTradingRecord(sign, token, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchRecord(String token, String version) {
        return getAppApiFormat().checkPasswordChanged(token, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }


    public static x<String> sendVerifyCode(String phone, String password) {
        return getAppApiFormat().updatePassword(password, phone)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchResource(String version, String m, String token) {
        return getAppApiFormat().setMobileAndPasswordBody(version, m, token)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> uploadFile(String sign, String token, String version) {
        return getAppApiDefault().setPassword(sign, token, version)
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }

    public static x<String> fetchSettings() {
        return getAppApiFormat().getApiVersion()
                .c(a.a.l.a_2.b())
                .f(a.a.l.a_2.b())
                .o(new ResultMapper())
                .c(a.a.a.b.a_2.a())
                .a(a.a.a.b.a_2.a());
    }


}
