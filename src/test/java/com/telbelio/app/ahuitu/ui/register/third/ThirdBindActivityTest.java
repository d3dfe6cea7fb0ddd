package com.telbelio.app.ahuitu.ui.register.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.ThirdInfos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.G2AccountApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the G2 login offers when a third-party account is bound to nobody: bind it to an
 * existing account, or register a new one for it. Started with the intent the login's dialog
 * builds (ThirdBindActivity.start / ThirdRegisterActivity.start with the ThirdInfos).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdBindActivityTest {
    static final String BIND = "com.telbelio.app.ahuitu.ui.register.third.ThirdBindActivity";
    static final String REGISTER = "com.telbelio.app.ahuitu.ui.register.third.ThirdRegisterActivity";

    private StubServer server;
    private Application app;
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        alice = server.store.addUser("alice", "13800000001", "secret6");
    }

    private Activity open(String screen, ThirdInfos infos) {
        return Screens.start(Screens.intent(screen).putExtra("thrid_infos_bean", infos));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void qqIsBoundToTheAccountSignedInWith() {
        Activity bind = open(BIND, new ThirdInfos("qqnick", "token", "qq-uid-1", 1));
        type(bind, R.id.th_bind_et_nickname, "alice");
        type(bind, R.id.td_bind_inputpwd, "secret6");
        bind.findViewById(R.id.th_bind_agreement_img).performClick();
        Loop.until(bind::isFinishing);
        assertEquals(1002, shadowOf(bind).getResultCode());
        assertEquals("qq-uid-1", G2AccountApi.last.thirdBinds.get(alice.id).get("QQ"));
        assertEquals(alice.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void anAccountBoundToAnotherUserIsRefused() {
        Store.User bob = server.store.addUser("bob", "13800000002", "secret6");
        G2AccountApi.last.thirdBinds.put(bob.id, new java.util.HashMap<>());
        G2AccountApi.last.thirdBinds.get(bob.id).put("QQ", "qq-uid-1");
        Activity bind = open(BIND, new ThirdInfos("qqnick", "token", "qq-uid-1", 1));
        type(bind, R.id.th_bind_et_nickname, "alice");
        type(bind, R.id.td_bind_inputpwd, "secret6");
        bind.findViewById(R.id.th_bind_agreement_img).performClick();
        Loop.until(() -> app.getString(R.string.thirdbinderror).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
        assertFalse(G2AccountApi.last.thirdBinds.containsKey(alice.id) && G2AccountApi.last.thirdBinds.get(alice.id).containsKey("QQ"));
    }

    @Test
    public void weChatGetsANewAccount() {
        Activity register = open(REGISTER, new ThirdInfos("wxnick", "token", "wx-uid-1", 3));
        assertEquals("wxnick", ((EditText) register.findViewById(R.id.th_register_et_nickname)).getText().toString());
        type(register, R.id.th_register_et_phone, "13800000009");
        register.findViewById(R.id.btn_code_esend).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey("13800000009"));
        type(register, R.id.td_register_et_code, server.store.smsCodes.get("13800000009"));
        type(register, R.id.td_register_inputpwd, "secret7");
        register.findViewById(R.id.th_register_agreement_img).performClick();
        Loop.until(register::isFinishing);
        assertEquals(1002, shadowOf(register).getResultCode());
        Store.User wx = server.store.userByName("wxnick");
        assertNotNull(wx);
        assertEquals("wx-uid-1", G2AccountApi.last.thirdBinds.get(wx.id).get("WX"));
        assertTrue(UserSession.getInstance().isLogin());
    }
}
