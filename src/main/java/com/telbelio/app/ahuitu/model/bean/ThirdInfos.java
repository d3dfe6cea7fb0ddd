/*
 * Holds the result of a third-party login as four values set once in the constructor: nickname,
 * access token, third-party user id and login type. With getters only, this class offers no way to
 * change them afterward.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * 第三方登录后的基本信息
 */
public class ThirdInfos implements Serializable {
    private String nickName;//昵称
    private String accessToken;//第三方授权id
    private String thirdUID;//第三方唯一识别码
    /**
     * type is a plain int; which platform each value stands for is decided by callers, not here.
     */
    private int type;//第三方登录类型

    public ThirdInfos(String nickName, String accessToken, String thirdUID, int type) {
        this.nickName = nickName;
        this.accessToken = accessToken;
        this.thirdUID = thirdUID;
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getThirdUID() {
        return thirdUID;
    }

    public int getType() {
        return type;
    }
}
