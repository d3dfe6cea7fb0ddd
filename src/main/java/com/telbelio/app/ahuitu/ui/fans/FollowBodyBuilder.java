/*
 * Builds the JSON text for follow and unfollow requests, and starts the paged fans or following
 * list request through ApiClient, which parses the reply into a list of FansBean.
 */
package com.telbelio.app.ahuitu.ui.fans;

import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.model.bean.FansBean;
import com.telbelio.app.ahuitu.net.expand.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;

/**
 * 关注请求的 body 与粉丝/关注列表的请求
 */
public class FollowBodyBuilder {

    /**
     * action 1 关注（带上对方昵称），2 取消关注（nickname 为 null）
     */
    public static String build(int action, String followId, String nickname) {
        JSONObject body = new JSONObject();
        try {
            body.put("action", action);
            body.put("followid", followId);
            // nickname is left out when null; for example, build(2, "42", null) gives
            // {"action":2,"followid":"42"}.
            if (nickname != null) {
                body.put("nickname", nickname);
            }
        } catch (JSONException e) {
            // If a put fails, an empty string is returned instead of a partial body.
            return "";
        }
        return body.toString();
    }

    /**
     * Variant for a numeric id, which is sent as text: 42 becomes "42" under followid.
     */
    public static String build(int action, int followId, String nickname) {
        return build(action, "" + followId, nickname);
    }

    public static String buildFollowBody(int action, String followId, String nickname) {
        return build(action, followId, nickname);
    }

    /**
     * seeId 的粉丝(type 2)或关注(type 1)，lastId 之后的一页；userId 为当前用户（决定 follow），未登录为 null
     */
    public static Observable<List<FansBean>> buildFansRequest(String lastId, String seeId, int type, String userId) {
        return ApiClient.parsed(ApiClient.getFormService().getFans(seeId, type, lastId, userId),
                new TypeToken<List<FansBean>>() {
                }.getType());
    }
}
