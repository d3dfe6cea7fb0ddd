/*
 * Two static entry points needing no instance: parse hands the JSON string straight to
 * MainPresenter.parseUserDetails, and fetch returns the profile request for userId, turned into a
 * UserInforPlus by ApiClient.parsed.
 */
package com.telbelio.app.ahuitu.ui.main;

import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserInforPlus;
import com.telbelio.app.ahuitu.net.expand.ApiClient;

import io.reactivex.Observable;

/**
 * 用户详情解析：与 MainPresenter.parseUserDetails 相同
 */
public class UserDetailsParser {

    public static UserDetails parse(String json) {
        return MainPresenter.parseUserDetails(json);
    }

    /**
     * 个人主页的资料（作品数、图文数、关注数、粉丝数、简介）；viewerId 为当前用户，决定 follow
     */
    public static Observable<UserInforPlus> fetch(String userId, String viewerId) {
        return ApiClient.parsed(ApiClient.getFormService().getPerInfo(userId, viewerId), UserInforPlus.class);
    }
}
