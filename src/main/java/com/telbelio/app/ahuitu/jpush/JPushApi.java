/*
 * A request object made by a builder. execute sends the body, the chk login string and the user id
 * through the form service, and yields the response data as text.
 */
package com.telbelio.app.ahuitu.jpush;

import io.reactivex.Observable;

import com.telbelio.app.ahuitu.net.expand.ApiClient;

/**
 * 把推送注册信息（JPushBody 的 JSON）发给服务器：api2/jpush/{userid}
 */
public class JPushApi {

    private final String body;
    private final String loginInfo;
    private final String userId;

    /**
     * Copies the builder's fields, so later changes to the builder do not affect a built request.
     */
    private JPushApi(Builder builder) {
        body = builder.body;
        loginInfo = builder.loginInfo;
        userId = builder.userId;
    }

    /**
     * 得到应答中 data 的文本
     */
    public Observable<String> execute() {
        return ApiClient.data(ApiClient.getFormService().sendJPush(userId, body, loginInfo));
    }

    public static class Builder {
        private String body;
        private String loginInfo;
        private String userId;

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * chk 校验串（GlobalParam.getLoginInfo()）
         */
        public Builder setLoginInfo(String loginInfo) {
            this.loginInfo = loginInfo;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * build does no checks: fields that were never set stay null and are passed on as null.
         */
        public JPushApi build() {
            return new JPushApi(this);
        }
    }
}
