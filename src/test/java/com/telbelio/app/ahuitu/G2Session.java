package com.telbelio.app.ahuitu;

import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.ui.login.LoginApi;
import com.telbelio.app.ahuitu.util.CommUtil;

import stub.server.Store;

/**
 * Signs a user of the stand-in in for tests of second-generation screens that need a session: the
 * request LoginApi builds, saved the way the G2 login screen saves its answer (event, identity, and
 * details with the user's mobile).
 */
public final class G2Session {
    private G2Session() {
    }

    public static void signIn(Store.User user, String password) {
        String answer = ApiRequests.login(LoginApi.buildLoginParams(99, user.name, CommUtil.md5(password), ""))
                .blockingFirst();
        UserIdentity identity = LoginApi.parseUserIdentity(answer);
        if (identity.getCode() != 1) {
            throw new AssertionError("sign-in refused: " + answer);
        }
        UserSession.LoginEvent event = new UserSession.LoginEvent();
        event.nickname = identity.getNickname();
        event.passwordHash = CommUtil.md5(password);
        event.loginType = 99;
        UserSession.getInstance().save(event);
        UserSession.getInstance().save(identity);
        UserDetails details = new UserDetails();
        details.setMobile(user.mobile);
        UserSession.getInstance().save(details);
    }
}
