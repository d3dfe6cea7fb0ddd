/*
 * Exercises the third-party account screen, opened by class name, against the stub server. The
 * server's account API keeps a per-user map from platform key ("WB", "QQ", "WX") to a bound id.
 * The tests seed that map, tap rows, and wait on the row labels and on toasts. toggle ties each
 * label change to the map's contents, and an unbind needs a confirmation in the custom dialog.
 * setUp starts a fresh server and signs the user in before any seeding.
 */
package com.telbelio.app.ahuitu.ui.setting.manager;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2Session;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.widget.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stub.server.G2AccountApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Third-party accounts of the signed-in user (as the settings' account row starts the screen). */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {
    static final String ACCOUNTS = "com.telbelio.app.ahuitu.ui.setting.manager.AccountManagerActivity";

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

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a missing toast (null) into "null", so the comparison never throws
     * while polling.
     */
    private boolean toasted(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachPlatformIsBoundAndUnbound() {
        // Seeds one WB binding on the server before the screen opens, so the screen's first fetch
        // already sees it.
        G2AccountApi.last.thirdBinds.put(alice.id, new HashMap<>());
        G2AccountApi.last.thirdBinds.get(alice.id).put("WB", "wb-uid-1");
        // Installs the three platforms' packages on the device; in the last test, where none are
        // installed, a tap on the QQ row ends in the not-installed toast instead.
        for (String platformApp : new String[]{"com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = platformApp;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Activity accounts = Screens.start(Screens.intent(ACCOUNTS));
        // the server's Weibo binding shows at once
        Loop.until(() -> "解绑".equals(label(accounts, R.id.tv_account_manager_weibo)));
        // QQ has no entry in the server map, so its row shows the unbound text.
        assertEquals("未绑定", label(accounts, R.id.tv_account_manager_QQ));

        // Unbinds WB and then binds it again; the rebinding must store a new id, which the next
        // assertion checks against the seeded one.
        toggle(accounts, R.id.ll_account_manager_weibo, R.id.tv_account_manager_weibo, "WB");
        toggle(accounts, R.id.ll_account_manager_weibo, R.id.tv_account_manager_weibo, "WB");
        assertNotEquals("wb-uid-1", G2AccountApi.last.thirdBinds.get(alice.id).get("WB"));
        // QQ and WX start unbound, so each pair binds first and then unbinds, leaving both unbound
        // at the end.
        toggle(accounts, R.id.ll_account_manager_QQ, R.id.tv_account_manager_QQ, "QQ");
        toggle(accounts, R.id.ll_account_manager_QQ, R.id.tv_account_manager_QQ, "QQ");
        toggle(accounts, R.id.ll_account_manager_wechat, R.id.tv_account_manager_wechat, "WX");
        toggle(accounts, R.id.ll_account_manager_wechat, R.id.tv_account_manager_wechat, "WX");
    }

    /** taps a row (confirming an unbind) until its label turns, and checks the server holds what it shows */
    private void toggle(Activity accounts, int row, int text, String platform) {
        // Reads the state from the label: this text means bound, and any other text counts as
        // unbound.
        boolean bound = "解绑".equals(label(accounts, text));
        accounts.findViewById(row).performClick();
        if (bound) {
            // Only an unbind asks for confirmation; the poll waits for a showing MyDialog before
            // pressing its positive button, so the press does not land on an older dialog or on
            // none.
            Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        }
        // Waits for the label to turn to the opposite state.
        Loop.until(() -> (bound ? "未绑定" : "解绑").equals(label(accounts, text)));
        // The server map must now hold the platform key exactly when the row shows bound.
        assertEquals(!bound, G2AccountApi.last.thirdBinds.get(alice.id).containsKey(platform));
    }

    @Test
    public void aFailedPasswordCheckBeforeTheLastUnbindClosesTheLoading() {
        G2AccountApi.last.thirdBinds.put(alice.id, new HashMap<>());
        G2AccountApi.last.thirdBinds.get(alice.id).put("WB", "wb-uid-1");
        // signed in with that Weibo account, its only binding
        UserSession.LoginEvent weibo = UserSession.getInstance().getLoginInfo();
        // Saving the changed login info is what lets the screen see the WB login type when it
        // opens.
        weibo.loginType = 4;
        UserSession.getInstance().save(weibo);
        // Fails the password-change check, so the unbind stops at that step.
        server.failPaths.add("api2/checkpswischanged/");
        Activity accounts = Screens.start(Screens.intent(ACCOUNTS));
        Loop.until(() -> "解绑".equals(label(accounts, R.id.tv_account_manager_weibo)));
        accounts.findViewById(R.id.ll_account_manager_weibo).performClick();
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        long tapped = SystemClock.uptimeMillis();
        Loop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // closed by the failed check, not by the loading's own 40 s limit
        assertTrue(SystemClock.uptimeMillis() - tapped < 40000);
        // The check failed, so the binding stays and the row still shows the bound text.
        assertEquals("解绑", label(accounts, R.id.tv_account_manager_weibo));
    }

    @Test
    public void bindingReportsTheStandInsAnswer() {
        // Nothing is seeded and no platform packages are installed here, so every row starts
        // unbound.
        Activity accounts = Screens.start(Screens.intent(ACCOUNTS));
        // Waits first for this user's binding fetch and then for the QQ row to become clickable,
        // so the tap reaches a loaded screen.
        Loop.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET api2/thirdlogin/" + alice.id)));
        Loop.until(() -> accounts.findViewById(R.id.ll_account_manager_QQ).isClickable());
        accounts.findViewById(R.id.ll_account_manager_QQ).performClick();
        // With no QQ app on the device, the tap ends in the not-installed toast.
        Loop.until(() -> toasted(app.getString(R.string.str_unInstall_third_login_app)));
        // Weibo goes to the SDK, which has no Weibo app either
        accounts.findViewById(R.id.ll_account_manager_weibo).performClick();
        // The SDK's failure shows up as the third-party login error toast.
        Loop.until(() -> toasted(app.getString(R.string.str_thrid_login_in_error)));
        // Neither tap reached the bind endpoint on the server.
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("POST api2/bindthird/")));
    }
}
