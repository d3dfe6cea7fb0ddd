package com.telbelio.app.ahuitu.ui.setting.manager;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2Session;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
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

    private boolean toasted(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBoundWeiboIsUnbound() {
        G2AccountApi.last.thirdBinds.put(alice.id, new HashMap<>());
        G2AccountApi.last.thirdBinds.get(alice.id).put("WB", "wb-uid-1");
        Activity accounts = Screens.start(Screens.intent(ACCOUNTS));
        Loop.until(() -> "解绑".equals(label(accounts, R.id.tv_account_manager_weibo)));
        assertEquals("未绑定", label(accounts, R.id.tv_account_manager_QQ));

        accounts.findViewById(R.id.ll_account_manager_weibo).performClick();
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Loop.until(() -> "未绑定".equals(label(accounts, R.id.tv_account_manager_weibo)));
        assertFalse(G2AccountApi.last.thirdBinds.get(alice.id).containsKey("WB"));
    }

    @Test
    public void bindingReportsTheStandInsAnswer() {
        Activity accounts = Screens.start(Screens.intent(ACCOUNTS));
        Loop.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET api2/thirdlogin/" + alice.id)));
        Loop.until(() -> accounts.findViewById(R.id.ll_account_manager_QQ).isClickable());
        accounts.findViewById(R.id.ll_account_manager_QQ).performClick();
        Loop.until(() -> toasted(app.getString(R.string.str_unInstall_third_login_app)));
        // Weibo goes to the SDK, which has no Weibo app either
        accounts.findViewById(R.id.ll_account_manager_weibo).performClick();
        Loop.until(() -> toasted(app.getString(R.string.str_thrid_login_in_error)));
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("POST api2/bindthird/")));
    }
}
