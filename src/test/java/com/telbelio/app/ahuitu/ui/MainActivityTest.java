/*
 * Runs the app from its launcher intent under Robolectric. setUp starts the stub server and stores
 * a signed-in user on the device, and start() builds the welcome activity, waits for it to start
 * MainActivity, then builds that activity from the same intent. The tests cover the four tabs and
 * the upload button's album request, the works badge, the session errors that send the screen to
 * login or make it sign in again silently, and the starting of queued uploads. The static helpers
 * are public so other tests can start the main screen the same way.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.ui.flagment.WorksFragment;
import com.telbelio.app.ahuitu.ui.view.MainView;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.config.SPConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        user = signedIn(server, app);
    }

    /** A user the server holds, signed in before (what LoginActivity stores), the intro seen. */
    public static Store.User signedIn(StubServer server, Application app) {
        // The server-side uuid and softId are set to what the device saves, so requests made with
        // the stored session match this user.
        GlobalParam gp = GlobalParam.gGlobalParam;
        Store.User user = server.store.addUser("lens", "13800000001", "secret");
        user.uuid = "uuid-of-lens";
        user.softId = gp.getSoftID();
        // The device keeps the md5 of the password, not the password itself.
        gp.saveUserNamePwd("lens", CommUtil.md5("secret"));
        gp.saveUID(user.id);
        gp.saveUUID(user.uuid);
        gp.saveLogin(true);
        // The "first" preference holds the current version name, which is what marks the intro as
        // seen.
        SPConfig.saveStringSPValue(app, "sp_name", "first", ApplicationManager.getAppVersionName(app));
        return user;
    }

    /** Starts the app from its launcher intent; the splash leads to the main screen. */
    public static ActivityController<MainActivity> start(Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> w = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        // The welcome screen's intent is checked to name MainActivity before it is reused to build
        // that activity.
        Intent main = nextStarted(shadowOf(w.get()));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /**
     * Skips started intents that have no component and keeps polling until one names an activity
     * class.
     */
    public static Intent nextStarted(ShadowActivity activity) {
        Intent[] next = new Intent[1];
        Loop.until(() -> {
            Intent i = activity.getNextStartedActivity();
            if (i != null && i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** Asserts that no screen has been started (the permission requests the splash makes aside). */
    public static void noScreenStarted(ShadowActivity activity) {
        // Drains the started-intent queue; any intent that names a component fails the test.
        for (Intent i = activity.getNextStartedActivity(); i != null; i = activity.getNextStartedActivity()) {
            assertNull(i.getComponent());
        }
    }

    /** a sign-in of the same account from another device, as that device sends it */
    private void signInElsewhere() throws Exception {
        // Builds the login request by hand: c is the md5 of t, and up is the Base64 of the name,
        // the md5 password and two device fields joined by newlines; a reply with code 1 means the
        // server accepted it.
        String t = "1700000000";
        String up = Base64.getEncoder().encodeToString(("lens\n" + CommUtil.md5("secret") + "\nphone\nother-device")
                .getBytes(StandardCharsets.UTF_8));
        URL url = new URL("http://127.0.0.1:" + StubServer.HTTP_PORT + "/api/userlogin?v=1&c=" + CommUtil.md5(t)
                + "&t=" + t + "&up=" + up + "&nm=lens");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":1"));
    }

    @Test
    public void fourTabsByTapAndSwipeAndUploadButtonOpensAlbum() {
        MainActivity main = start(app).get();
        MainView view = main.getMainView();
        ViewPager pager = view.getViewPager();
        // Page indexes map index 0, news 1, works 2 and account 3.
        assertEquals(4, pager.getAdapter().getCount());

        view.getNewsBtn().performClick();
        assertEquals(1, pager.getCurrentItem());
        view.getWorkBtn().performClick();
        // The works button's selected state is awaited before the page index is checked.
        Loop.until(() -> view.getWorkBtn().getselected());
        assertEquals(2, pager.getCurrentItem());
        view.getAccountBtn().performClick();
        assertEquals(3, pager.getCurrentItem());
        // a swipe back to the first page selects its button
        pager.setCurrentItem(0);
        Loop.until(() -> view.getIndexBtn().getselected());
        assertFalse(view.getAccountBtn().getselected());

        view.getUploadBtn().performClick();
        ShadowActivity.IntentForResult album;
        // Skips for-result intents without a component until the album request appears; a request
        // with no component intent left would fail on null.
        do {
            album = shadowOf(main).getNextStartedActivityForResult();
        } while (album.intent.getComponent() == null);
        assertEquals(AlbumContentsActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(100, album.requestCode);
        // photos chosen (the album answers 100): their progress is on the works tab
        shadowOf(main).receiveResult(album.intent, 100, new Intent());
        Loop.until(() -> pager.getCurrentItem() == 2);

        // back leaves the app in the background, not finished
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void worksBadgeCountsUnpublishedWorksOnEachUpdate() {
        // Two works in non-published states make the badge show 2.
        work("unpublished");
        work("rejected");
        MainActivity main = start(app).get();
        MainView view = main.getMainView();
        // The badge view may not exist yet, so the wait checks for null before its visibility.
        Loop.until(() -> badge(view) != null && badge(view).getVisibility() == View.VISIBLE);
        assertEquals("2", badge(view).getText().toString());

        // the server moves both on; the works list reloads and its update hides the badge
        for (Store.Work x : server.store.works) {
            x.state = "review";
        }
        view.getWorkBtn().performClick();
        Loop.until(() -> WorksFragment.fragment != null && WorksFragment.fragment.getPicListView() != null);
        // Calls the refresh handler directly with a null view instead of dragging the list.
        WorksFragment.fragment.onPullDownToRefresh(null);
        Loop.until(() -> badge(view).getVisibility() == View.GONE);
    }

    private static TextView badge(MainView view) {
        // The badge is the second child of the works button's parent, and the method returns null
        // while the button is alone there.
        ViewGroup box = (ViewGroup) view.getWorkBtn().getParent();
        return box.getChildCount() > 1 ? (TextView) box.getChildAt(1) : null;
    }

    private Store.Work work(String state) {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        w.userId = user.id;
        w.code = "20250301" + w.id;
        w.fileName = "w" + w.id + ".jpg";
        w.state = state;
        server.store.works.add(w);
        return w;
    }

    @Test
    public void signInElsewhereSendsThisDeviceToLogin() throws Exception {
        ActivityController<MainActivity> c = start(app);
        signInElsewhere();
        // the next request (the user info asked on return to the screen) finds the session ended
        c.pause().resume();
        Intent login = nextStarted(shadowOf(c.get()));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started with CLEAR_TOP, the relogin toast is shown, the login flag is cleared
        // and the main screen finishes.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(app.getString(R.string.str_relogin), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalParam.gGlobalParam.getLogin());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void changedSessionKeySendsToLoginWithItsOwnMessage() {
        ActivityController<MainActivity> c = start(app);
        // After the server's uuid changes, the uuid stored on the device no longer matches it.
        user.uuid = "issued-after-this-device-signed-in";
        // a request without a callback (the works list's): its code goes to the screen on top
        c.get().getMainView().getWorkBtn().performClick();
        Intent login = nextStarted(shadowOf(c.get()));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(app.getString(R.string.str_exchange_net), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalParam.gGlobalParam.getLogin());
    }

    @Test
    public void expiredSessionSignsInAgainSilently() {
        ActivityController<MainActivity> c = start(app);
        // With the session marked expired, the app must log in again with its stored name and keep
        // the screen open.
        user.expired = true;
        // Clearing the log means that only requests made after the resume can match below.
        server.requests.clear();
        c.pause().resume();
        // The server clears expired on this login, which the assert below checks.
        Loop.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET api/userlogin?v=1") && r.contains("&nm=lens")));
        Loop.until(() -> GlobalParam.gGlobalParam.getLogin());
        assertFalse(user.expired);
        assertFalse(c.get().isFinishing());
        noScreenStarted(shadowOf(c.get()));
    }

    @Test
    public void queuedUploadsAreStartedWhileTheScreenRuns() {
        MediaInfo queued = new MediaInfo();
        queued.m_fullFilename = "/sdcard/DCIM/a.jpg";
        // UPFILE_WAIT marks the item as queued; starting the main screen must start a service with
        // the upload action for it.
        queued.m_iUpstate = MediaInfo.UPFILE_WAIT;
        GlobalParam.gGlobalParam.mLUpFileList.add(queued);
        start(app);
        Loop.until(() -> {
            Intent s = shadowOf(app).getNextStartedService();
            return s != null && "com.telbelio.app.ahuitu.action.UPLOAD".equals(s.getAction());
        });
    }
}
