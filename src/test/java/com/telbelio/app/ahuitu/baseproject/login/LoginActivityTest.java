/*
 * Tests the login screen against StubServer. Each test opens the screen through its static
 * start(Activity), then types a name and password or taps a button, waits with Loop, and checks
 * LoginManager, UserSession, the local favourites table, toasts or the server's request log. setUp
 * loads the screen by name, and each test is skipped while the class is absent. asked() tells
 * whether the server received a GET request for a path.
 */
package com.telbelio.app.ahuitu.baseproject.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.telbelio.app.ahuitu.G2Session;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

import stub.server.G2AccountApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The third generation's login screen. It is built once the screens it opens (registration and
 * third-party binding, ui.register.*) are; until then these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept as a string so this test compiles while the class is absent.
     */
    private static final String SCREEN = "com.telbelio.app.ahuitu.baseproject.login.LoginActivity";

    private StubServer server;
    private Class<? extends Activity> screen;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        try {
            screen = (Class<? extends Activity>) Class.forName(SCREEN);
        } catch (ClassNotFoundException e) {
            screen = null;
        }
        // A false assumption marks the test skipped rather than failed, and StubServer is then
        // never started.
        assumeTrue("baseproject.login.LoginActivity is not in the build yet", screen != null);
        server = StubServer.start();
    }

    /** Opens the screen with the intent its callers' LoginActivity.start(activity) builds. */
    private Activity open() throws Exception {
        // A plain Activity serves as caller; start(caller) is invoked by reflection, and the
        // intent it fires is taken from the caller's shadow and must name SCREEN.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        screen.getMethod("start", Activity.class).invoke(null, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SCREEN, intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void logIn(Activity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.login_et_nickname)).setText(name);
        ((EditText) activity.findViewById(R.id.login_et_pwd)).setText(password);
        // The click only starts the login; callers wait with Loop for its outcome.
        activity.findViewById(R.id.login_btn).performClick();
    }

    private boolean asked(String path) {
        // Holds the list's monitor while streaming it, and matches by prefix, so "GET
        // api2/userinfo/5" also matches any longer path or query.
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.startsWith("GET " + path));
        }
    }

    /**
     * A user with one published work and a favourite of it signs in; afterwards the local
     * PicFavorite table holds that favourite and the user's details were requested.
     */
    @Test
    public void logsInAUserOfTheFirstGeneration() throws Exception {
        // a user as the first generation's registration stores it, with one favourite
        Store.User alice = server.store.addUser("alice", "13800000001", "secret1");
        Store.Work lake = new Store.Work();
        lake.id = Store.newId();
        lake.userId = alice.id;
        // The code is "20250101" followed by the id, e.g. id 5 gives "202501015".
        lake.code = "20250101" + lake.id;
        lake.state = "published";
        lake.info.put("name", "lake");
        server.store.works.add(lake);
        Store.Favorite f = new Store.Favorite();
        f.id = Store.newId();
        f.userId = alice.id;
        f.workId = lake.id;
        server.store.favorites.add(f);

        Activity activity = open();
        logIn(activity, "alice", "secret1");
        // The screen finishes itself after a successful login, so isFinishing serves as the
        // completion signal.
        Loop.until(activity::isFinishing);

        LoginManager manager = LoginManager.getInstance();
        assertTrue(manager.isLoggedIn());
        assertEquals(alice.id, manager.getUserId());
        assertEquals("alice", manager.getNickname());
        assertEquals(99, manager.getUserInfo().loginType);
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals(alice.id, UserSession.getInstance().getUserId());
        assertEquals("13800000001", UserSession.getInstance().getMobile());
        // Read from the database DaoManager opens for the signed-in user, so the favourite must
        // have been written there during login.
        List<PicFavorite> favorites = DaoManager.getInstance().getDaoSession().getPicFavoriteDao().loadAll();
        assertEquals(1, favorites.size());
        assertEquals(lake.id, favorites.get(0).getPicid());
        assertTrue(asked("api2/userinfo/" + alice.id));
    }

    @Test
    public void aWrongPasswordShowsTheCodesMessage() throws Exception {
        server.store.addUser("alice", "13800000001", "secret1");
        Activity activity = open();
        logIn(activity, "alice", "wrong99");
        // Waits for both the login request and a toast, so the checked message follows the
        // server's answer.
        Loop.until(() -> asked("api2/userlogin") && ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.str_pwd_account_error), ShadowToast.getTextOfLatestToast());
        // On a refused login the screen stays open and no login is recorded.
        assertFalse(activity.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void anEmptyNameIsNotSent() throws Exception {
        Activity activity = open();
        // No Loop wait: the empty-name check shows its toast at once, and no login request is ever
        // sent.
        logIn(activity, "", "secret1");

        assertEquals(activity.getString(R.string.strinputnamenull), ShadowToast.getTextOfLatestToast());
        assertFalse(asked("api2/userlogin"));
    }

    @Test
    public void aServerErrorShowsTheLoginError() throws Exception {
        server.store.addUser("alice", "13800000001", "secret1");
        // With the login path failing on the server, the expected message is the general login
        // error, not the wrong-password one.
        server.failPaths.add("api2/userlogin");
        Activity activity = open();
        logIn(activity, "alice", "secret1");
        Loop.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.strloginerror), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aWeChatIdentityBoundInTheAccountSettingsSignsIn() throws Exception {
        Store.User alice = server.store.addUser("alice", "13800000001", "secret1");
        // Registers a package named com.tencent.mm, so a package-manager lookup for it finds it
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // alice binds this device's WeChat in her account settings
        G2Session.signIn(alice, "secret1");
        Activity accounts = Screens.start(Screens.intent("com.telbelio.app.ahuitu.ui.setting.manager.AccountManagerActivity"));
        // Clicks only once the WeChat row is clickable; the binding is then recorded in
        // G2AccountApi.last.thirdBinds under alice's id.
        Loop.until(() -> accounts.findViewById(R.id.ll_account_manager_wechat).isClickable());
        accounts.findViewById(R.id.ll_account_manager_wechat).performClick();
        Loop.until(() -> G2AccountApi.last.thirdBinds.containsKey(alice.id));

        Activity activity = open();
        activity.findViewById(R.id.login_weixinimg).performClick();
        Loop.until(activity::isFinishing);
        LoginManager manager = LoginManager.getInstance();
        assertEquals(alice.id, manager.getUserId());
        // 3 is a WeChat login, and the token must equal the "WX" value stored at binding.
        assertEquals(3, manager.getUserInfo().loginType);
        assertEquals(G2AccountApi.last.thirdBinds.get(alice.id).get("WX"), manager.getUserInfo().token);
    }

    @Test
    public void forgotPasswordOpensTheServersPageAndCloses() throws Exception {
        Activity activity = open();
        activity.findViewById(R.id.login_forgetpwd).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Fetches the URL the view intent carries and checks that its body, read as UTF-8,
        // contains the forgot-password title; the screen finishes right away, with no wait.
        assertTrue(new String(new URL(page.getDataString()).openStream().readAllBytes(), "UTF-8").contains("忘记密码"));
        assertTrue(activity.isFinishing());
    }
}
