package com.telbelio.app.ahuitu.ui.main;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telbelio.app.ahuitu.model.bean.UserDetails;

/**
 * 解析用户详情（/api2/userinfo/{id} 应答的 data）
 */
public class UserDetailsParser {

    /**
     * 不是合法的 JSON 时返回空的 UserDetails
     */
    public static UserDetails parse(String json) {
        UserDetails details = null;
        try {
            details = new Gson().fromJson(json, UserDetails.class);
        } catch (JsonSyntaxException e) {
            details = null;
        }
        return details != null ? details : new UserDetails();
    }
}
