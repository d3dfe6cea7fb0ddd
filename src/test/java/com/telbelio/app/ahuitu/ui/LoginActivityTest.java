/*
 * Tests the login screen against the stub server. Each test starts the screen as the splash does,
 * types a name and password and taps login, then waits for the screen's toast and checks whether a
 * next screen was started. The static helpers start, logIn, next and waitForToast are
 * package-visible, so other test classes can drive a login the same way.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Resetting the toast shadow keeps a toast from an earlier test from satisfying a wait
        // here.
        ShadowToast.reset();
    }

    /** The login screen as the splash starts it. */
    static LoginActivity start(Application app) {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
    }

    /** Types the name and password and taps the login button. */
    static void logIn(LoginActivity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.login_etaccount)).setText(name);
        ((EditText) login.findViewById(R.id.login_etpassword)).setText(pwd);
        login.findViewById(R.id.login).performClick();
    }

    /** Waits for the next screen the activity starts. */
    static Intent next(Activity a) {
        // A one-element array lets the lambda store the intent, because a captured local must be
        // effectively final; the first non-null started intent ends the wait.
        Intent[] next = new Intent[1];
        Loop.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static void waitForToast(Application app, int text) {
        // Polls until the latest toast's text equals the string resource, since the reply to the
        // login request arrives asynchronously.
        Loop.until(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        server.store.addUser("walker", "13900000001", "rightpass");
        LoginActivity login = start(app);
        logIn(login, "walker", "wrongpass");
        waitForToast(app, R.string.str_pwd_account_error);
        // A rejected password starts no screen and leaves the stored login flag false.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(GlobalParam.gGlobalParam.getLogin());
    }

    @Test
    public void emptyPasswordShowsTheCodesMessageAndSendsNothing() {
        LoginActivity login = start(app);
        logIn(login, "walker", "");
        // The toast is checked at once without waiting, because the empty password is refused
        // before any request is made.
        assertEquals(app.getString(R.string.str_pwd_ueser_null), ShadowToast.getTextOfLatestToast());
        // The server's request log proves that no login call went out.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("api/userlogin")));
    }

    @Test
    public void serverErrorShowsTheNetworkError() {
        server.store.addUser("walker", "13900000001", "rightpass");
        // The stub fails this path, so even the right password ends in the network error toast.
        server.failPaths.add("api/userlogin");
        LoginActivity login = start(app);
        logIn(login, "walker", "rightpass");
        waitForToast(app, R.string.str_net_error);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordOpensTheServersPage() throws Exception {
        LoginActivity login = start(app);
        login.findViewById(R.id.btn_forgetPsw).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getString(R.string.url_forget_psw), page.getDataString());
        // Reads the page at that address and checks that it holds the expected text, so the
        // resource must point at a page the test run can reach.
        assertTrue(new String(new URL(page.getDataString()).openStream().readAllBytes(), "UTF-8").contains("忘记密码"));
    }
}
