/*
 * Tests the settings screen with alice signed in through G2Session against the stub server. Each
 * test starts the screen by class name and clicks a row. It then checks the next started intent, a
 * MyDialog, a toast, a view's visibility, or the files and requests left behind. confirm() waits
 * for a MyDialog to show and presses its positive button.
 */
package com.telbelio.app.ahuitu.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2Session;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.LoginActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.psw.PSWChangeActivity;
import com.telbelio.app.ahuitu.widget.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import stub.server.G2FeedbackApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second generation's settings (as the mine tab starts them). */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {
    static final String SETTINGS = "com.telbelio.app.ahuitu.ui.setting.NewSettingActivity";

    private StubServer server;
    private Application app;
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        alice = server.store.addUser("alice", "13800000001", "secret6");
        G2Session.signIn(alice, "secret6");
    }

    private static void confirm() {
        // Only a MyDialog that is showing ends the wait.
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void logoutClearsTheSession() {
        Activity settings = Screens.start(Screens.intent(SETTINGS));
        settings.findViewById(R.id.setting_out).performClick();
        confirm();
        Intent main = Screens.next(settings);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Logging out routes to the main screen with launcher_login set, not straight to the login
        // screen.
        assertTrue(main.getBooleanExtra("launcher_login", false));

        // created with that intent (its tabs are not needed here)
        Activity home = Robolectric.buildActivity(MainActivity.class, main).create().get();
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), Screens.next(home).getComponent().getClassName());
    }

    @Test
    public void logoutCancelledKeepsTheStoredData() {
        Activity settings = Screens.start(Screens.intent(SETTINGS));
        // The databases folder sits beside the cache folder in the app's data directory. It must
        // already hold something for the comparison below to mean anything.
        File databases = new File(app.getCacheDir().getParent(), "databases");
        String[] stored = databases.list();
        assertTrue(stored.length > 0);
        settings.findViewById(R.id.setting_out).performClick();
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling must leave the folder's listing exactly as it was.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertArrayEquals(stored, databases.list());
    }

    @Test
    public void sharingTheAppOnceStorageIsGrantedReachesThePlatform() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Storage permission, mounted external storage and the installed third-party package are
        // all in place before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity settings = Screens.start(Screens.intent(SETTINGS));
        settings.findViewById(R.id.setting_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_weichat_friend).performClick();
        // Success is judged only by the share-success toast.
        Loop.until(() -> app.getString(R.string.str_third_login_share_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreadRepliesShowTheRedPoint() {
        Activity settings = Screens.start(Screens.intent(SETTINGS));
        // The red point is checked only after the unread-feedback request for alice has gone out,
        // so its GONE state reflects the server's answer.
        Loop.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET api2/havenewfb/" + alice.id)));
        assertEquals(View.GONE, settings.findViewById(R.id.setting_fb_count).getVisibility());

        G2FeedbackApi.Feedback f = new G2FeedbackApi.Feedback();
        f.fbid = 7;
        f.userId = alice.id;
        f.content = "上传很慢";
        G2FeedbackApi.last.feedbacks.add(f);
        // Feedback 7 gets a reply, and a fresh settings screen must then show the red point.
        G2FeedbackApi.last.reply(7, "已处理");
        Activity again = Screens.start(Screens.intent(SETTINGS));
        Loop.until(() -> again.findViewById(R.id.setting_fb_count).getVisibility() == View.VISIBLE);
    }

    @Test
    public void clearingTheCacheShowsNothingLeft() {
        Activity settings = Screens.start(Screens.intent(SETTINGS));
        settings.findViewById(R.id.setting_cache_clean).performClick();
        confirm();
        // After confirming, the cache size label is expected to read 0B.
        Loop.until(() -> "0B".equals(((TextView) settings.findViewById(R.id.cash_size_tv)).getText().toString()));
    }

    @Test
    public void thePasswordRowNeedsABoundPhone() {
        Activity settings = Screens.start(Screens.intent(SETTINGS));
        settings.findViewById(R.id.setting_password).performClick();
        Intent change = Screens.next(settings);
        assertEquals(PSWChangeActivity.class.getName(), change.getComponent().getClassName());
        // With a bound phone, the row opens password change with set true.
        assertTrue(change.getBooleanExtra("set", false));

        // Clearing the mobile in the cached details makes the same row show a dialog about the
        // unbound phone instead.
        UserSession.getInstance().getUserDetails().setMobile(null);
        settings.findViewById(R.id.setting_password).performClick();
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString().contains("没有绑定手机号"));
    }

    @Test
    public void helpOpensTheServersHelpPage() throws Exception {
        Activity settings = Screens.start(Screens.intent(SETTINGS));
        settings.findViewById(R.id.setting_help).performClick();
        Intent web = Screens.next(settings);
        assertEquals("com.telbelio.app.ahuitu.ui.web.WebActivity", web.getComponent().getClassName());
        // The help address from the turl extra is fetched from the stub server, and the page must
        // contain the help text.
        assertTrue(new String(new URL(web.getStringExtra("turl")).openStream().readAllBytes(), "UTF-8").contains("帮助"));
    }
}
