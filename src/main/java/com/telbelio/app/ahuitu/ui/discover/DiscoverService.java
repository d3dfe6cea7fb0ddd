/*
 * Wraps the discover-page and hot-topic API calls: graphic lists, hot topics, and praise and
 * favorite toggles. Each public method converts its int arguments to strings, builds the request
 * from ApiRequests.getAppApiCustom() and passes it to data(). data() unwraps the BaseBean reply,
 * turns a nonzero code into a ServerException and composes RxTransformers.applySchedulers. List
 * requests also send the session user id, while praise and collect send GlobalParam.getUserAgent()
 * instead. The class keeps no state of its own.
 */
package com.telbelio.app.ahuitu.ui.discover;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.exception.ServerException;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.List;

/**
 * 发现页与热门话题的数据：图文列表、话题、点赞与收藏。应答 code 不为 0 时以其 msg 报错。
 */
public class DiscoverService {

    /**
     * 发现页图文，lastId 为上一页最后一条的 id，0 表示第一页
     */
    public static Observable<List<Graphic>> getGraphics(int lastId) {
        return data(ApiRequests.getAppApiCustom().getGraphics(String.valueOf(lastId), userId()));
    }

    public static Observable<List<HotTalk>> getHotTalks() {
        return data(ApiRequests.getAppApiCustom().getHotTalks());
    }

    /**
     * 话题下最新的图文，cursor 为上一页最小的图文 id，0 表示第一页
     */
    public static Observable<List<Graphic>> getLatestGraphics(int talkId, int cursor) {
        // The latest and hot tabs share the getTalkGraphics endpoint and differ only in the order
        // string, "latest" here and "hot" in getHotGraphics.
        return data(ApiRequests.getAppApiCustom().getTalkGraphics(String.valueOf(talkId), "latest", String.valueOf(cursor), userId()));
    }

    /**
     * 话题下最热的图文，cursor 为上一页最后一条的图文 id，0 表示第一页
     */
    public static Observable<List<Graphic>> getHotGraphics(int talkId, int cursor) {
        return data(ApiRequests.getAppApiCustom().getTalkGraphics(String.valueOf(talkId), "hot", String.valueOf(cursor), userId()));
    }

    /**
     * state 1 点赞，0 取消
     */
    public static Observable<String> praise(int graphicId, int state) {
        return data(ApiRequests.getAppApiCustom().praiseGraphic(String.valueOf(graphicId), String.valueOf(state), GlobalParam.getUserAgent()));
    }

    /**
     * state 1 收藏，0 取消
     */
    public static Observable<String> collect(int graphicId, int state) {
        return data(ApiRequests.getAppApiCustom().favoriteGraphic(String.valueOf(graphicId), String.valueOf(state), GlobalParam.getUserAgent()));
    }

    private static String userId() {
        // The user id is read when the request is built, so a call made after the session changes
        // sends the new id.
        return String.valueOf(UserSession.getInstance().getUserId());
    }

    private static <T> Observable<T> data(Observable<BaseBean<T>> request) {
        // The check runs inside map, so subscribers see either the bare data or an error, never
        // the BaseBean wrapper.
        return request.map(new Function<BaseBean<T>, T>() {
            @Override
            public T apply(BaseBean<T> bean) throws Exception {
                if (bean.getCode() != 0) {
                    // The server's msg becomes the exception message, which is how callers get the
                    // text to show.
                    throw new ServerException(bean.getMsg());
                }
                return bean.getData();
            }
        }).compose(RxTransformers.<T>applySchedulers());
    }
}
