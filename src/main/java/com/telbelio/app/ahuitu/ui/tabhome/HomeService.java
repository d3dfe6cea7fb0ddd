/*
 * Collects the home and discover requests: favorites and praise for a graphic, the graphic feed,
 * recommended users and topic sets. It also looks up a locally stored topic. The favorite and
 * praise requests send the same JSON body, built by graphicBody, together with the current user id
 * and login info. Most calls are static and return Observables. The recommended-user and topic-set
 * calls go through the singleton and subscribe the caller's Observer themselves.
 */
package com.telbelio.app.ahuitu.ui.tabhome;

import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.model.bean.HotTalkDao;
import com.telbelio.app.ahuitu.model.bean.RecusersBean;
import com.telbelio.app.ahuitu.model.bean.TopicDetail;
import com.telbelio.app.ahuitu.net.expand.ApiClient;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页、发现的请求：图文动态、图文的点赞与收藏、推荐关注的用户、专题
 */
public class HomeService {

    /**
     * Created eagerly when the class loads. Only the two instance methods need it, because they
     * take an Observer instead of returning an Observable.
     */
    private static final HomeService INSTANCE = new HomeService();

    public static HomeService getInstance() {
        return INSTANCE;
    }

    /**
     * 本地存的话题，没有时为 null
     */
    public static HotTalk findHotTalk(int talkId) {
        // Queries the local HotTalk table by id and reads every matching row.
        List<HotTalk> talks = DaoManager.getInstance().getDaoSession().getHotTalkDao().queryBuilder()
                .where(HotTalkDao.Properties.Id.eq(talkId)).list();
        // If several rows share the id, the first one in query order is returned.
        return talks.isEmpty() ? null : talks.get(0);
    }

    /**
     * Builds the request body, for example graphicid 12 and state 1 give
     * {"graphicid":12,"state":1} (key order is up to JSONObject).
     */
    private static String graphicBody(int graphicId, int state) {
        JSONObject body = new JSONObject();
        try {
            body.put("graphicid", graphicId);
            body.put("state", state);
        } catch (JSONException e) {
            // On a JSON error the body is sent as "".
            return "";
        }
        return body.toString();
    }

    /**
     * state 1 收藏，0 取消；得到应答 data 的文本
     */
    public static Observable<String> favorite(int graphicId, int state) {
        // The caller chooses the state, so this same call both sets and clears a favorite.
        return ApiClient.data(ApiClient.getFormService().favoriteGraphic(ApiClient.userId(),
                graphicBody(graphicId, state), GlobalParam.getLoginInfo()));
    }

    /**
     * state 1 点赞，0 取消；得到应答 data 的文本
     */
    public static Observable<String> praise(int graphicId, int state) {
        return ApiClient.data(ApiClient.getFormService().praiseGraphic(ApiClient.userId(),
                graphicBody(graphicId, state), GlobalParam.getLoginInfo()));
    }

    /**
     * 图文动态（JSON 文本），按页
     */
    public static Observable<String> getGraphics(int page, int pageSize) {
        // Sends the current user id along with the page, and the feed comes back as unparsed data
        // text.
        return ApiClient.data(ApiClient.getFormService().getGraphics(page, pageSize, ApiClient.userId()));
    }

    /**
     * The Observer is subscribed directly, so any threading depends on what ApiClient.parsed sets
     * up.
     */
    public void fetchRecommendUsers(Observer<RecusersBean> observer) {
        ApiClient.<RecusersBean>parsed(ApiClient.getFormService().getRecommendUsers(ApiClient.userId(),
                GlobalParam.getLoginInfo()), RecusersBean.class).subscribe(observer);
    }

    public void getTopicSets(Observer<List<TopicDetail>> observer) {
        // An anonymous TypeToken keeps the List<TopicDetail> type for parsing the response.
        ApiClient.<List<TopicDetail>>parsed(ApiClient.getFormService().getTopicSets(),
                new TypeToken<List<TopicDetail>>() {
                }.getType()).subscribe(observer);
    }
}
