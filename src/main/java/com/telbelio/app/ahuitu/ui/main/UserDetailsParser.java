package com.telbelio.app.ahuitu.ui.main;

import com.telbelio.app.ahuitu.model.bean.UserDetails;

/**
 * 用户详情解析：与 MainPresenter.parseUserDetails 相同
 */
public class UserDetailsParser {

    public static UserDetails parse(String json) {
        return MainPresenter.parseUserDetails(json);
    }
}
