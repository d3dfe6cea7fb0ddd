/*
 * Facade over the UserSession singleton for newer screens. Every read and write goes to
 * UserSession, so it keeps no login state of its own beyond the singleton reference. It converts
 * between UserSession.LoginEvent and its own UserInfo and LoginSession shapes. It also exposes
 * status values from the saved user details under other names.
 */
package com.telbelio.app.ahuitu.baseproject.login;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;

/**
 * 第三代界面的登录状态。存的就是 license.UserSession / GlobalParam 配置里的那份登录（"uslogin"、"UID"、
 * "username"、"userpwd" ...），所以在任一代界面上的登录这里都认，这里的登录别处也认。
 */
public class LoginManager {

    private static LoginManager instance;

    /**
     * 登录信息：登录名（第三方登录为昵称）、hash 后的密码、登录类型（99 账号密码，1 QQ，3 微信，4 微博）、
     * 第三方登录的 token
     */
    public static class UserInfo {
        public String nickname;
        public String password;
        public int loginType = 99;
        public String token = "";
    }

    /**
     * 重新登录时发送的内容（即保存的登录事件）
     */
    public static class LoginSession extends UserSession.LoginEvent {
    }

    /**
     * 用户的实名状态
     */
    public static class User {
        /** 身份信息校验状态（UserDetails.idstatus） */
        public int realNameState;
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private UserSession session() {
        return UserSession.getInstance();
    }

    public boolean isLogin() {
        return session().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 未登录时为 0
     */
    public long getUserId() {
        // A logged-out user maps to 0 here, whereas UserSession.getUserId returns -1 in that case.
        return isLogin() ? session().getUserId() : 0;
    }

    public String getNickname() {
        return session().getNickname();
    }

    /**
     * Copies the stored login event: the nickname, the decoded password hash, the login type, and
     * the third-party union id into token. A fresh object is built on each call, so edits to it
     * only take effect through setUserInfo.
     */
    public UserInfo getUserInfo() {
        UserSession.LoginEvent event = session().getLoginEvent();
        UserInfo info = new UserInfo();
        info.nickname = event.nickname;
        info.password = event.passwordHash;
        info.loginType = event.loginType;
        info.token = event.thirdUnionId;
        return info;
    }

    /**
     * A null password makes UserSession save only the nickname; the login type and token are
     * written either way.
     */
    public void setUserInfo(UserInfo info) {
        UserSession.LoginEvent event = new UserSession.LoginEvent();
        event.nickname = info.nickname;
        event.passwordHash = info.password;
        event.loginType = info.loginType;
        event.thirdUnionId = info.token;
        session().save(event);
    }

    /**
     * Makes the same copy as getUserInfo, but in the LoginSession shape that LoginApi.login sends.
     */
    public LoginSession getLoginSession() {
        UserSession.LoginEvent event = session().getLoginEvent();
        LoginSession loginSession = new LoginSession();
        loginSession.nickname = event.nickname;
        loginSession.passwordHash = event.passwordHash;
        loginSession.loginType = event.loginType;
        loginSession.thirdUnionId = event.thirdUnionId;
        return loginSession;
    }

    public void setUserIdentity(UserIdentity identity) {
        // Besides caching the identity, UserSession writes the user id, uuid and login flag
        // through GlobalParam.
        session().save(identity);
    }

    public void setUserDetails(UserDetails details) {
        session().save(details);
    }

    public void saveUserDetails(UserDetails details) {
        setUserDetails(details);
    }

    /**
     * 用户类别（UserDetails.type）
     */
    public int getUserType() {
        return session().getUserType();
    }

    /**
     * 公司认证状态，1 为待审核
     */
    public int getCompanyState() {
        return session().getCompanyState();
    }

    /**
     * 认证状态（同第二代 UserSession.getCertifyState）：0 未认证，1 已认证，2 信息不完整，3/4 认证中或未通过
     */
    public int getCertifyMethod() {
        // Returns UserSession.getCertifyState, which is the status field of the saved user
        // details.
        return session().getCertifyState();
    }

    /**
     * 签约状态（UserDetails.signed），-1 未签约
     */
    public int getInnerState() {
        // Reads the signed field of the saved details through getSignState.
        return session().getSignState();
    }

    /**
     * 收款账户，即绑定的手机号
     */
    public String getWalletNum() {
        return session().getMobile();
    }

    public User getUser() {
        User user = new User();
        // Built fresh on each call from the idstatus of the saved details.
        user.realNameState = session().getIdentityType();
        return user;
    }

    /**
     * 退出登录：清掉登录标记（GlobalParam.saveLogin(false) 同时清掉上传列表和本地库）
     */
    public void clearUser() {
        GlobalParam.getInstance().saveLogin(false);
    }
}
