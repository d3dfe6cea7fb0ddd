/*
 * Checks that LoginManager reports a login saved through GlobalParam, that a UserInfo given to
 * setUserInfo shows up in UserSession's login event, and that clearUser resets the login flags of
 * both UserSession and GlobalParam.
 */
package com.telbelio.app.ahuitu.baseproject.login;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.license.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void oneLoginCountsInEveryGeneration() {
        LoginManager manager = LoginManager.getInstance();
        // A fresh test starts signed out, with user id 0.
        assertFalse(manager.isLoggedIn());
        assertEquals(0, manager.getUserId());

        // what the first generation's LoginActivity saves on a successful login
        GlobalParam gp = GlobalParam.gGlobalParam;
        gp.saveUID(42);
        gp.saveLogin(true);
        // getUserInfo().password returns this value unchanged.
        gp.saveUserNamePwd("alice", "5eb65d433a752f20d1da4eb86c784c8a");
        assertTrue(manager.isLoggedIn());
        assertEquals(42, manager.getUserId());
        assertEquals("alice", manager.getNickname());
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", manager.getUserInfo().password);

        // a third-party login saved here is what the second generation signs in with again
        LoginManager.UserInfo info = new LoginManager.UserInfo();
        info.nickname = "qq-alice";
        info.password = "hash";
        // loginType 1 is a QQ login; token becomes the login event's thirdUnionId.
        info.loginType = 1;
        info.token = "union-1";
        manager.setUserInfo(info);
        assertEquals(1, UserSession.getInstance().getLoginEvent().loginType);
        assertEquals("union-1", UserSession.getInstance().getLoginEvent().thirdUnionId);

        // A single call clears both UserSession's login and GlobalParam's flag.
        manager.clearUser();
        assertFalse(UserSession.getInstance().isLogin());
        assertFalse(gp.getLogin());
    }
}
