/*
 * Drives the login screen under Robolectric against a stub server that setUp starts with one
 * stored user. signIn fills the two input fields and clicks the button. The tests then read the
 * outcome from UserSession, the latest toast and the request log the server keeps. logins counts
 * only login requests, so a count of zero shows that no submission reached the network. The
 * third-party and forgot-password tests start the screen directly rather than through signIn.
 */
package com.telbelio.app.ahuitu.ui.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.license.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second generation's login screen (as LoginActivity.launch starts it). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The screen is referred to by its class name, which Screens.intent turns into an intent.
     */
    static final String LOGIN = "com.telbelio.app.ahuitu.ui.login.LoginActivity";

    private StubServer server;
    private Application app;
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // a user as the first generation's registration leaves one
        alice = server.store.addUser("alice", "13800000001", "secret6");
    }

    /**
     * Returns as soon as the click is made. Tests that expect a server answer wait for it
     * themselves, while the validation test reads the toast straight after the click.
     */
    private Activity signIn(String name, String password) {
        Activity login = Screens.start(Screens.intent(LOGIN));
        ((EditText) login.findViewById(R.id.login_et_nickname)).setText(name);
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private boolean toasted(int text) {
        // String.valueOf turns a missing toast into the text "null", so the comparison gives false
        // instead of throwing when no toast has been shown.
        return app.getString(text).equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    private long logins() {
        // Requests are matched by prefix, so a login call counts whatever query follows the path.
        return server.requests.stream().filter(r -> r.startsWith("GET api2/userlogin")).count();
    }

    @Test
    public void aUserOfTheFirstGenerationSignsIn() {
        Activity login = signIn("alice", "secret6");
        // The screen finishing is the success signal, so the session is read only after that has
        // happened.
        Loop.until(login::isFinishing);
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals(alice.id, UserSession.getInstance().getUserId());
        assertEquals("alice", UserSession.getInstance().getUsername());
        assertEquals("13800000001", UserSession.getInstance().getPhone());
        // After login, the user's info is also requested with the id the server gave alice.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET api2/userinfo/" + alice.id)));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        signIn("alice", "wrong66");
        Loop.until(() -> toasted(R.string.str_pwd_account_error));
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void emptyOrShortInputIsNotSent() {
        signIn("", "secret6");
        assertTrue(toasted(R.string.strinputnamenull));
        signIn("alice", "12345");
        assertTrue(toasted(R.string.str_pwd_short));
        // Neither the empty name nor the five-character password produced a login request.
        assertEquals(0, logins());
    }

    @Test
    public void aServerErrorShowsTheLoginError() {
        // Requests to this path are made to fail, so the screen receives an error instead of a
        // user.
        server.failPaths.add("api2/userlogin");
        signIn("alice", "secret6");
        Loop.until(() -> toasted(R.string.strloginerror));
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void thirdPartyLoginReportsTheAppIsNotInstalled() {
        Activity login = Screens.start(Screens.intent(LOGIN));
        login.findViewById(R.id.login_qqimg).performClick();
        assertTrue(toasted(R.string.str_unInstall_third_login_app));
        // Clearing the latest toast means the next check passes only on a toast raised by the
        // WeChat click.
        ShadowToast.reset();
        login.findViewById(R.id.login_weixinimg).performClick();
        assertTrue(toasted(R.string.str_unInstall_third_login_app));
        // Weibo asks the SDK anyway; its "not installed" ends the attempt without a login
        login.findViewById(R.id.login_weiboimg).performClick();
        // Runs the main-thread work that is still queued, so the Weibo attempt has ended before
        // the login requests are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, logins());
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void forgotPasswordOpensTheServersPageAndCloses() throws Exception {
        Activity login = Screens.start(Screens.intent(LOGIN));
        login.findViewById(R.id.login_forgetpwd).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Fetches the started intent's URL and reads the whole page, so the link must lead to a
        // page the test can load that contains the expected text.
        assertTrue(new String(new URL(page.getDataString()).openStream().readAllBytes(), "UTF-8").contains("忘记密码"));
        // Besides starting the page, the click also closes the login screen.
        assertTrue(login.isFinishing());
    }
}
