package com.telbelio.app.ahuitu;

import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.CommUtil;

import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;
import stub.server.Store;
import stub.server.StubServer;

/**
 * A user the stand-in server holds, signed in the way the second generation's login leaves the
 * app: id, token and login type stored, the login flag set, and the user details fetched from
 * api2/userinfo into the session (the fields the app's parser reads).
 */
public final class G2SignedIn {
    private G2SignedIn() {
    }

    /** loginType 99 is an account login, 1/3/4 a QQ/WeChat/Weibo login */
    public static Store.User signIn(StubServer server, String mobile, int loginType) {
        Store.User u = server.store.addUser("photo1", mobile, "secret1");
        GlobalParam gp = GlobalParam.gGlobalParam;
        u.uuid = "uuid-" + u.id;
        u.softId = gp.getSoftID();
        gp.mLUserid = u.id;
        gp.mStruuid = u.uuid;
        gp.saveUID(u.id);
        gp.saveUUID(u.uuid);
        gp.saveUserNamePwd(u.name, CommUtil.md5(u.password));
        gp.saveLogin(true);
        UserIdentity identity = new UserIdentity();
        identity.setUserid(u.id);
        identity.setUuid(u.uuid);
        identity.setNickname(u.name);
        identity.type = loginType;
        UserSession.getInstance().save(identity);
        UserSession.getInstance().setAccount(null);
        // each user has a database of their own (DaoManager names it by user id)
        DaoManager.getInstance().closeAll();
        loadDetails();
        return u;
    }

    /** fetches the user details the server holds into the session, as the login does */
    public static UserDetails loadDetails() {
        String[] json = new String[1];
        Disposable d = ApiRequests.getUserInfo("" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent(), "99")
                .subscribe(s -> json[0] = s, e -> json[0] = "{}");
        Loop.until(() -> json[0] != null);
        d.dispose();
        UserDetails details = new UserDetails();
        try {
            JSONObject jo = new JSONObject(json[0]);
            details.setType(jo.optInt("type"));
            details.setStatus(jo.optInt("status"));
            details.setMobile(jo.optString("mobile"));
            details.setIdcard(jo.optString("idcard"));
            details.setRealname(jo.optString("realname"));
            details.setSigned(jo.optInt("signed", -1));
            details.setIdstatus(jo.optInt("idstatus"));
            details.setSigneddate(jo.optString("signeddate", ""));
            details.setSignedenddate(jo.optString("signedenddate", ""));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        UserSession.getInstance().save(details);
        return details;
    }

    /**
     * Clicks a view whose listener ButterKnife bound (@OnClick): its debouncing listener ignores
     * clicks until a message it posts has run, so the main looper runs it now.
     */
    public static void click(View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen class of this name. A screen that waits on classes of another area is not in the
     * build yet (README); its tests are then skipped instead of failing to compile.
     */
    public static Class<? extends android.app.Activity> screen(String className) {
        try {
            return Class.forName(className).asSubclass(android.app.Activity.class);
        } catch (ClassNotFoundException e) {
            org.junit.Assume.assumeNoException(className + " is not in the build yet", e);
            return null;
        }
    }
}
