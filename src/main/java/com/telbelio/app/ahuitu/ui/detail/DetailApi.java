/*
 * Gathers the network and parsing helpers that the graphic and picture detail screens use.
 * Graphic, talk and picture reads go through ApiClient.parsed or ApiClient.data, and comment posts
 * run on the io scheduler and answer on the main thread. Favourite calls build a fresh
 * PicDetailModel each time. Many methods are plain aliases that forward to one implementation, so
 * a change belongs in the method they forward to.
 */
package com.telbelio.app.ahuitu.ui.detail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.CommentAloneItem;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.model.bean.ImgDetail;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文、图片详情的请求。收藏与第二代图片详情（PicDetailModel）是同一组请求和本地收藏表
 */
public class DetailApi {

    // ---------- 图文 ----------

    public static Observable<Graphic> getGraphic(String graphicId) {
        return ApiClient.parsed(ApiClient.getFormService().getGraphic(graphicId, ApiClient.userId()), Graphic.class);
    }

    /**
     * 图文内容的 JSON 文本
     */
    public static Observable<String> getGraphicContents(String graphicId) {
        // Returns the raw text, so the caller can run parseContents and then fillContents on it.
        return ApiClient.data(ApiClient.getFormService().getGraphicContents(graphicId));
    }

    public static Observable<String> requestGraphicDetail(String graphicId) {
        return getGraphicContents(graphicId);
    }

    /**
     * 不是合法的 JSON 数组时返回空列表
     */
    public static List<Graphic.ContentsBean> parseContents(String json) {
        List<Graphic.ContentsBean> contents = null;
        // Gson throws a RuntimeException subclass on malformed JSON and returns null for null
        // input. Catching the exception and mapping a null result means callers always get a list,
        // never null.
        try {
            contents = new Gson().fromJson(json, new TypeToken<List<Graphic.ContentsBean>>() {
            }.getType());
        } catch (RuntimeException e) {
            contents = null;
        }
        return contents != null ? contents : new ArrayList<Graphic.ContentsBean>();
    }

    /**
     * 没有图片地址的内容补上服务器上该图文图片的地址
     */
    public static List<Graphic.ContentsBean> fillContents(List<Graphic.ContentsBean> contents, String graphicId) {
        String base = GlobalParam.getAppContext().getString(R.string.urlhost) + "api2/graphicpic/" + graphicId + "/";
        // Example: with graphicId "42", an item whose apicid is 7 gets the urlhost string followed
        // by "api2/graphicpic/42/7". Items that already have a URL are left alone.
        for (Graphic.ContentsBean content : contents) {
            if (TextUtil.isEmpty(content.getPicurlX())) {
                content.setPicurlX(base + content.getApicid());
            }
        }
        // The items are changed in place and the same list is returned, so the caller's list
        // already holds the filled URLs.
        return contents;
    }

    /**
     * 把图文的点赞、收藏状态告诉正在显示它的列表（总线事件）
     */
    public static void syncGraphic(Graphic graphic) {
        // Sends the object itself as the event, so its current praise and collect fields are what
        // listeners read.
        EventBus.getInstance().post(graphic);
    }

    public static Observable<HotTalk> getTalk(String talkId) {
        return ApiClient.parsed(ApiClient.getFormService().getTalk(talkId), HotTalk.class);
    }

    /**
     * 关键词（逗号、顿号或空白分隔）
     */
    public static List<String> parseKeywords(String keywords) {
        List<String> list = new ArrayList<>();
        if (keywords != null) {
            // The regex treats any run of ASCII commas, full-width commas, enumeration commas or
            // whitespace as one separator. A leading separator still yields an empty first piece,
            // which the length check drops. Example: " a，b、 c" gives [a, b, c].
            for (String word : keywords.split("[,，、\\s]+")) {
                if (word.length() > 0) {
                    list.add(word);
                }
            }
        }
        // A null input gives an empty list, never null.
        return list;
    }

    /**
     * splitKeywords and parseTags only forward to parseKeywords and give the same result.
     */
    public static List<String> splitKeywords(String keywords) {
        return parseKeywords(keywords);
    }

    public static List<String> parseTags(String keywords) {
        return parseKeywords(keywords);
    }

    // ---------- 举报 ----------

    /**
     * @param userId   被举报的用户
     * @param type     举报对象的类别
     * @param targetId 举报对象的 id
     * @param reason   举报原因
     * @param content  补充说明
     */
    public static String buildReportParams(String userId, int type, String targetId, int reason, String content) {
        JSONObject body = new JSONObject();
        try {
            body.put("uid", userId);
            body.put("type", type);
            body.put("id", targetId);
            body.put("reason", reason);
            body.put("content", content);
        } catch (JSONException e) {
            // If any put fails, the body is dropped and an empty string is returned, so callers
            // get a string rather than an exception.
            return "";
        }
        return body.toString();
    }

    public static String buildReportBody(String userId, int type, String targetId, int reason, String content) {
        return buildReportParams(userId, type, targetId, reason, content);
    }

    public static String buildReport(String userId, int type, String targetId, int reason, String content) {
        return buildReportParams(userId, type, targetId, reason, content);
    }

    public static Observable<String> report(String body) {
        // Sends the current user id and login info with the body built by buildReportParams;
        // ApiClient.data gives the reply's data as text.
        return ApiClient.data(ApiClient.getFormService().report(ApiClient.userId(), body, GlobalParam.getLoginInfo()));
    }

    public static Observable<String> sendReport(String body) {
        return report(body);
    }

    // ---------- 图片 ----------

    public static Observable<ImgDetail> getImageDetail(String picId) {
        // Sends the current user id along with the picture id.
        return ApiClient.parsed(ApiClient.getFormService().getImageDetail(picId, ApiClient.userId()), ImgDetail.class);
    }

    public static Observable<ImgDetail> requestImgDetail(String picId) {
        return getImageDetail(picId);
    }

    public static Observable<List<CommentAloneItem>> getComments(int page, int picId) {
        // Same CommentAloneItem paging as graphic comments in CommentPushApi, but it calls the
        // picture comment endpoint and is keyed by picId.
        return ApiClient.parsed(ApiClient.getFormService().getPicComments(picId, page),
                new TypeToken<List<CommentAloneItem>>() {
                }.getType());
    }

    /**
     * 评论图片，json 为 {picid, parentid, replyuid, content, nickname, userid}
     */
    public static Observable<ResponseResult> postComment(String json) {
        // Subscribes on io and observes on the main thread, like the other comment posts.
        return ApiClient.getFormService().postPicComment(json, GlobalParam.getLoginInfo())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResponseResult> submitComment(String json) {
        return postComment(json);
    }

    /**
     * state 1 点赞，0 取消；得到应答 data 的文本
     */
    public static Observable<String> praise(int picId, int state) {
        JSONObject body = new JSONObject();
        try {
            body.put("picid", picId);
            body.put("state", state);
        } catch (JSONException e) {
            // A JSONException is handed back as Observable.error, so it reaches the subscriber's
            // error path instead of being thrown to the caller.
            return Observable.error(e);
        }
        // The body is the two-field JSON text; for example, picid 5 with state 1 praises picture
        // 5.
        return ApiClient.data(ApiClient.getFormService().praisePic(ApiClient.userId(), body.toString(), GlobalParam.getLoginInfo()));
    }

    public static Observable<String> requestPraise(int picId, int state) {
        return praise(picId, state);
    }

    // ---------- 收藏（与 PicDetailModel 相同） ----------

    /**
     * 收藏图片；得到新收藏的 JSON（parseFavorite 解析）
     */
    public static Observable<String> collect(String picId) {
        // A new PicDetailModel is made for this call and is not kept.
        return new PicDetailModel().requestCollect(picId);
    }

    public static Observable<String> requestAddFavorite(String picId) {
        return collect(picId);
    }

    public static PicFavorite parseFavorite(String json, int picId) {
        // This is static on PicDetailModel, so no instance is needed here; picId is passed
        // separately from the JSON.
        return PicDetailModel.parseFavorite(json, picId);
    }

    /**
     * 取消收藏；得到整条应答的文本（parseStatus 取结果）
     */
    public static Observable<String> deleteFavorite(String favId) {
        return new PicDetailModel().requestCancelCollect(favId);
    }

    public static Observable<String> requestDeleteFavorite(String favId) {
        return deleteFavorite(favId);
    }

    /**
     * code 为 0 时应答的 msg（成功为 "success"），否则 ""
     */
    public static String parseStatus(String response, String extra) {
        // extra is handed through unchanged to PicDetailModel.parseMessage.
        return new PicDetailModel().parseMessage(response, extra);
    }

    /**
     * parseResult and getResultStatus forward here with the same arguments.
     */
    public static String parseResult(String response, String extra) {
        return parseStatus(response, extra);
    }

    public static String getResultStatus(String response, String extra) {
        return parseStatus(response, extra);
    }

    /**
     * 本地收藏表里没有这张图片
     */
    public static boolean isNotCollected(String picId) {
        return new PicDetailModel().isNotCollected(picId);
    }

    public static boolean notInFavorites(String picId) {
        return isNotCollected(picId);
    }

    /**
     * 本地收藏表里这张图片的收藏，没有时为 null
     */
    public static PicFavorite getFavorite(String picId) {
        return new PicDetailModel().findFavorite(picId);
    }

    public static PicFavorite findFavorite(String picId) {
        return getFavorite(picId);
    }

    public static PicFavorite getPicFavorite(String picId) {
        return getFavorite(picId);
    }
}
