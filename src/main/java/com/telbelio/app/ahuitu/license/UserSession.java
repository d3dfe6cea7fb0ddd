/*
 * Holds the current user's login data, keeping persistent state in the GSHARE_CONFIG preferences
 * plus small in-memory caches. Login state, user id and uuid are read from preferences on every
 * call. Identity and details are stored as Gson JSON under keys suffixed with the user id. They
 * are cached in fields that reload when the current id changes. Many methods are aliases that
 * forward to one implementation.
 */
package com.telbelio.app.ahuitu.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;

/**
 * 当前登录用户的会话：用户 id、uuid、登录事件（会话过期时重新登录用）、用户身份和用户详情。
 * 与 GlobalParam 使用同一个配置文件 (GSHARE_CONFIG) 和同样的键 ("uslogin"、"UID"、"username"、
 * "userpwd"、"TheUUid")，所以在任一代界面上的登录两边都认。
 */
public class UserSession {
    private static final String KEY_LOGIN_TYPE = "logintype";
    private static final String KEY_UNION_ID = "unionid";
    /**
     * Both prefixes get the user id appended. For example, user 123 gives useridentity.123 and
     * userdetails.123, so data for several users can coexist.
     */
    private static final String KEY_IDENTITY = "useridentity.";
    private static final String KEY_DETAILS = "userdetails.";

    private static UserSession instance;

    private final Gson gson = new Gson();
    /**
     * Cache for getUserInfo, reused only while its user id equals the current one.
     */
    private UserIdentity identity;
    private UserDetails details;
    /**
     * Checked against getUserId to decide whether the cached details must be reloaded.
     */
    private long detailsUid;
    /**
     * Held in memory only and never written to preferences, so it is null again after the process
     * restarts.
     */
    private Account account;

    /**
     * 登录事件：重新登录时 LoginApi.requestLogin 发送的内容
     */
    public static class LoginEvent {
        /** 登录名（账号登录）或第三方昵称 */
        public String nickname;
        public String passwordHash;
        /** 99 账号密码登录，1 QQ，3 微信，4 微博 */
        public int loginType = 99;
        public String thirdUnionId;

        public int getLoginType() {
            return loginType;
        }

        public String getLoginId() {
            return thirdUnionId;
        }

        public String getPasswordHash() {
            return passwordHash;
        }

        @Override
        public String toString() {
            // Leaves out passwordHash and thirdUnionId, so logging an event does not print them.
            return "LoginEvent{nickname='" + nickname + "', loginType=" + loginType + "}";
        }
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GlobalParam.gGlobalParam.getSharedPreferences(GlobalParam.GSHARE_CONFIG, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // Only the exact value YES counts; a missing key reads as empty, which means logged out.
        return "YES".equals(prefs().getString("uslogin", ""));
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 未登录时返回 -1
     */
    public long getUserId() {
        // Logged out gives -1; logged in with no stored UID gives 0.
        return isLogin() ? prefs().getLong("UID", 0) : -1;
    }

    /**
     * chk 参数 "." 之后的部分，与 G1 的 MkChkString 一样是用户 id
     */
    public long getSessionId() {
        return getUserId();
    }

    public String getUuid() {
        return prefs().getString("TheUUid", "");
    }

    public String getUsername() {
        return prefs().getString("username", "");
    }

    public String getNickname() {
        return getUsername();
    }

    public String getNickName() {
        return getUsername();
    }

    // ---------- 登录事件 ----------

    public LoginEvent getLoginEvent() {
        SharedPreferences sp = prefs();
        LoginEvent event = new LoginEvent();
        event.nickname = sp.getString("username", "");
        String pwd = sp.getString("userpwd", "");
        // The saved password is Base64 text. An empty value means none and becomes null; otherwise
        // it is decoded with the platform default charset.
        event.passwordHash = pwd.equals("") ? null : new String(Base64.decode(pwd, Base64.DEFAULT));
        // A missing login type defaults to 99, and a missing union id defaults to an empty string.
        event.loginType = sp.getInt(KEY_LOGIN_TYPE, 99);
        event.thirdUnionId = sp.getString(KEY_UNION_ID, "");
        return event;
    }

    public LoginEvent getLoginInfo() {
        return getLoginEvent();
    }

    public void save(LoginEvent event) {
        GlobalParam gp = GlobalParam.gGlobalParam;
        // A null hash routes to the nickname-only save.
        if (event.passwordHash != null) {
            gp.saveUserNamePwd(event.nickname, event.passwordHash);
        } else {
            gp.saveUserNickName(event.nickname);
        }
        // apply writes asynchronously, but the in-memory SharedPreferences shows the new values at
        // once.
        prefs().edit().putInt(KEY_LOGIN_TYPE, event.loginType)
                .putString(KEY_UNION_ID, event.thirdUnionId).apply();
    }

    public void saveLoginEvent(LoginEvent event) {
        save(event);
    }

    public void saveLoginInfo(LoginEvent event) {
        save(event);
    }

    // ---------- 用户身份 ----------

    /**
     * 保存登录应答：写入 UID、uuid 和登录标记（与 G1 登录写的一样）
     */
    public void save(UserIdentity userIdentity) {
        GlobalParam gp = GlobalParam.gGlobalParam;
        // Updates both GlobalParam's in-memory user id and uuid and their saved copies before
        // setting the login flag.
        gp.mLUserid = userIdentity.getUserid();
        gp.saveUID(gp.mLUserid);
        gp.mStruuid = userIdentity.getUuid();
        gp.saveUUID(gp.mStruuid);
        gp.saveLogin(true);
        identity = userIdentity;
        // Stored under the new user id, so getUserInfo finds it for this user even after the cache
        // is lost.
        prefs().edit().putString(KEY_IDENTITY + gp.mLUserid, gson.toJson(userIdentity)).apply();
    }

    public void saveIdentity(UserIdentity userIdentity) {
        save(userIdentity);
    }

    public void saveUserIdentity(UserIdentity userIdentity) {
        save(userIdentity);
    }

    public void setUserIdentity(UserIdentity userIdentity) {
        save(userIdentity);
    }

    /**
     * 当前用户的身份；G1 界面登录的用户没有保存的应答，就用 UID、uuid 和登录类型补出一份
     */
    public UserIdentity getUserInfo() {
        long uid = getUserId();
        // Reloads when nothing is cached or the cached identity belongs to another user id, for
        // example after switching accounts.
        if (identity == null || identity.getUserid() != uid) {
            // A missing key yields null JSON, for which Gson returns null, so the fallback below
            // runs.
            identity = gson.fromJson(prefs().getString(KEY_IDENTITY + uid, null), UserIdentity.class);
            if (identity == null) {
                // The assembled identity lives only in this cache until save() writes it.
                identity = new UserIdentity();
                identity.setUserid(uid);
                identity.setUuid(getUuid());
                identity.setNickname(getUsername());
                // The login type fills the type field, for example 99 after an account-password
                // login.
                identity.type = getLoginEvent().loginType;
            }
        }
        return identity;
    }

    public String getWatermarkId() {
        return getUserInfo().getWatermarkid();
    }

    /**
     * 公司认证状态，1 为待审核
     */
    public int getCompanyState() {
        return getUserInfo().getCompany();
    }

    public int getCompanyStatus() {
        return getCompanyState();
    }

    public int getCompanyVerifyStatus() {
        return getCompanyState();
    }

    // ---------- 用户详情 ----------

    public UserDetails getUserDetails() {
        long uid = getUserId();
        // Same reload rule as getUserInfo, tracked through detailsUid.
        if (details == null || detailsUid != uid) {
            String json = prefs().getString(KEY_DETAILS + uid, null);
            // No stored details gives an empty UserDetails rather than null.
            details = json == null ? new UserDetails() : gson.fromJson(json, UserDetails.class);
            detailsUid = uid;
        }
        return details;
    }

    public UserDetails getUser() {
        return getUserDetails();
    }

    public void save(UserDetails userDetails) {
        details = userDetails;
        // The key uses the id that is current at save time, so details saved while logged out land
        // under userdetails.-1.
        detailsUid = getUserId();
        prefs().edit().putString(KEY_DETAILS + detailsUid, gson.toJson(userDetails)).apply();
    }

    public void saveUserDetails(UserDetails userDetails) {
        save(userDetails);
    }

    public void setUserDetails(UserDetails userDetails) {
        save(userDetails);
    }

    public void updateDetails(UserDetails userDetails) {
        save(userDetails);
    }

    /**
     * 保存对 getUserInfo()/getUserDetails() 返回对象所做的修改
     */
    public void save() {
        // getUserInfo may build a fallback identity, and this call persists it along with any
        // edits.
        UserIdentity user = getUserInfo();
        prefs().edit().putString(KEY_IDENTITY + getUserId(), gson.toJson(user)).apply();
        // Details are written through save(UserDetails), which also refreshes the cache and its
        // owner id.
        save(getUserDetails());
    }

    public String getPhone() {
        return getUserDetails().getMobile();
    }

    public String getMobile() {
        return getPhone();
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    /**
     * 签约状态：-1 未签约，0 未签约，1 已签约，2 信息未完善，3/4 已提交合同
     */
    public int getSignType() {
        return getUserDetails().getSigned();
    }

    public int getSignState() {
        return getSignType();
    }

    public int getSignedStatus() {
        return getSignType();
    }

    /**
     * 实名认证状态：0 未认证，1 已认证，2 信息不完整，3/4 认证未通过
     */
    public int getStatus() {
        return getUserDetails().getStatus();
    }

    public int getVerifyStatus() {
        return getStatus();
    }

    public int getVerifyState() {
        return getStatus();
    }

    public int getCertifyState() {
        return getStatus();
    }

    /**
     * 公司认证状态
     */
    public int getCertifyType() {
        return getCompanyState();
    }

    public int getMemberStatus() {
        return getStatus();
    }

    /**
     * 为 1 时绑定手机后不再进入认证引导页
     */
    public int getBindState() {
        // Returns the same value as getStatus and the other status aliases.
        return getStatus();
    }

    /**
     * 用户类别
     */
    public int getUserType() {
        return getUserDetails().getType();
    }

    /**
     * 身份信息校验状态
     */
    public int getIdentityType() {
        return getUserDetails().getIdstatus();
    }

    // ---------- 提现账户 ----------

    /**
     * 最近一次加载的提现账户，加载前为 null
     */
    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
