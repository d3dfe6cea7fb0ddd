/*
 * Builds the RxJava requests for private letters, notices, system messages and in-site letters.
 * Private-letter and notice calls go through ApiClient.parsed with the target type. The message
 * and letter calls go through unwrap, which runs the request on an io thread, turns a non-zero
 * code into an error and delivers data on the main thread. List fetches take the newest-first list
 * on screen and send its first id as the cursor, while read marks send a one-key JSON body built
 * by idBody.
 */
package com.telbelio.app.ahuitu.ui.notice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.NoticeListBean;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知、站内信、系统消息和私信的请求。站内信与系统消息（api2/msgreminds、api2/msgremind）与第二代是同一组请求
 */
public class NoticeApi {

    /**
     * 取 BaseBean 的 data，code 不为 0 时出错；io 线程请求、主线程回调
     */
    static <T> Observable<T> unwrap(Observable<BaseBean<T>> request) {
        // subscribeOn(io) moves the request and this map off the main thread. Only what follows
        // observeOn(mainThread) reaches the subscriber on the main thread.
        return request.subscribeOn(Schedulers.io())
                .map(new Function<BaseBean<T>, T>() {
                    @Override
                    public T apply(BaseBean<T> bean) throws Exception {
                        // A non-zero code becomes an Exception carrying the server's msg, which
                        // ends the stream in onError. With code 0 and null data, RxJava 2 rejects
                        // the null returned from map and errors with a NullPointerException.
                        if (bean.getCode() != 0) {
                            throw new Exception(bean.getMsg());
                        }
                        return bean.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a body such as {"rid":42}. If put throws, the request gets an empty string instead.
     */
    static String idBody(String key, int id) {
        JSONObject body = new JSONObject();
        try {
            body.put(key, id);
        } catch (JSONException e) {
            return "";
        }
        return body.toString();
    }

    // ---------- 私信 ----------

    /**
     * 与 userId 的私信中 lastLetterId 之后的
     */
    public static Observable<List<PersonalLetter>> getLetters(int lastLetterId, int userId) {
        // The anonymous TypeToken subclass keeps the List<PersonalLetter> element type that
        // erasure would lose, so parsed can build the list.
        return ApiClient.parsed(ApiClient.getFormService().getChatLetters(ApiClient.userId(), userId, lastLetterId,
                GlobalParam.getLoginInfo()), new TypeToken<List<PersonalLetter>>() {
        }.getType());
    }

    /**
     * 私信的 JSON；内容为空时为 ""
     */
    public static String buildLetterParams(PersonalLetter letter) {
        // A null letter, null content, or content that is blank after trim all give "". Otherwise
        // Gson serializes the whole letter object.
        if (letter == null || letter.getContent() == null || letter.getContent().trim().length() == 0) {
            return "";
        }
        return new Gson().toJson(letter);
    }

    /**
     * 发私信（buildLetterParams 的 JSON）；得到服务器存下的私信（id、时间）
     */
    public static Observable<PersonalLetter> sendLetter(String letterJson) {
        return ApiClient.parsed(ApiClient.getFormService().sendChatLetter(ApiClient.userId(), letterJson,
                GlobalParam.getLoginInfo()), PersonalLetter.class);
    }

    // ---------- 通知 ----------

    /**
     * type 1 推荐，2 点赞；lastId 之后的
     */
    public static Observable<List<NoticeListBean>> getNoticeList(String lastId, int type) {
        return ApiClient.parsed(ApiClient.getFormService().getNotices(ApiClient.userId(), type, lastId,
                GlobalParam.getLoginInfo()), new TypeToken<List<NoticeListBean>>() {
        }.getType());
    }

    // ---------- 系统消息、站内信 ----------

    /**
     * 列表（最新的在前）中最新一条之后的系统消息
     */
    public static Observable<List<MessageBean>> fetchNewMessages(List<MessageBean> messages) {
        // A null or empty list sends cursor 0; a list of [id 31, id 29] sends "31".
        int rid = messages == null || messages.isEmpty() ? 0 : messages.get(0).getId();
        return unwrap(ApiRequests.getApkApiGson().getMessageReminds(ApiClient.userId(), "" + rid, GlobalParam.getLoginInfo()));
    }

    public static Observable<String> setMessageRead(int id) {
        return unwrap(ApiRequests.getApkApiGson().postMessageReminds(idBody("rid", id), ApiClient.userId(), GlobalParam.getLoginInfo()));
    }

    /**
     * 列表（最新的在前）中最新一封之后的站内信
     */
    public static Observable<List<Letter>> fetchLetters(List<Letter> letters) {
        int msgId = letters == null || letters.isEmpty() ? 0 : letters.get(0).getId();
        return unwrap(ApiRequests.getApkApiGson().getLetterReminds(ApiClient.userId(), "" + msgId, GlobalParam.getLoginInfo()));
    }

    public static Observable<String> markRead(int letterId) {
        return unwrap(ApiRequests.getApkApiGson().postLetterReminds(idBody("msgid", letterId), ApiClient.userId(), GlobalParam.getLoginInfo()));
    }
}
