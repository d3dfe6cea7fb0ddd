package com.telbelio.app.ahuitu.baseproject.login;

import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 第三代界面的登录请求：与第二代 ui.login.LoginApi 是同一个请求（/api2/userlogin），这里转给它
 */
public class LoginApi {

    /**
     * @param loginType 99 账号密码，1 QQ，3 微信，4 微博
     * @param name      登录名（第三方登录时为固定名字）
     * @param password  hash 后的密码（第三方登录时为平台 access token 的 hash）
     * @param token     第三方登录的 uid（作为 unionId 发送），账号登录为 ""
     */
    public static Map<String, String> buildParams(int loginType, String name, String password, String token) {
        return com.telbelio.app.ahuitu.ui.login.LoginApi.buildLoginParams(loginType, name, password, token);
    }

    /**
     * 解析失败时返回空的 UserIdentity（code 为 0）
     */
    public static UserIdentity parseUserIdentity(String json) {
        return com.telbelio.app.ahuitu.ui.login.LoginApi.parseUserIdentity(json);
    }

    /**
     * 用保存的登录信息重新登录
     */
    public static Observable<ResponseResult> login(LoginManager.LoginSession session) {
        return com.telbelio.app.ahuitu.ui.login.LoginApi.requestLogin(session);
    }
}
