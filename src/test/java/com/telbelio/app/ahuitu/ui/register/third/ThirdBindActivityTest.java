/*
 * Tests the two screens the login offers when a third-party identity is bound to no account: bind
 * it to an existing account, or register a new one. Most tests reach them through the login
 * itself. They install the third-party package so its button takes the third-party path, then
 * press an option in the dialog that appears. Other tests start a screen directly with a
 * ThirdInfos extra. Robolectric does not pass a finished screen's result back on its own, so tests
 * hand it to the login with receiveResult and then check whether the login finished or opened
 * another screen. Binding state is read from G2AccountApi.last.thirdBinds, keyed first by user id
 * and then by platform tag.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import org.robolectric.shadows.ShadowDialog;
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
 * existing account, or register a new one for it. Reached as a user reaches them: a WeChat login
 * on a device with WeChat whose identity the server has bound to nobody opens the login's bind
 * dialog (ThirdBindActivity.start / ThirdRegisterActivity.start with the ThirdInfos).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdBindActivityTest {
    static final String BIND = "com.telbelio.app.ahuitu.ui.register.third.ThirdBindActivity";
    static final String LOGIN = "com.telbelio.app.ahuitu.ui.login.LoginActivity";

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

    /** a WeChat login on a device with WeChat; the dialog's option (bind or register) opens the next screen */
    private Intent weChatLoginThenDialog(Activity login, int option) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is installed before the click so that the login's button finds it present.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.login_weixinimg).performClick();
        // Only a showing dialog that contains the requested option view ends the wait.
        Loop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(option) != null);
        // Nobody is signed in yet, because the server has bound the identity to no account and the
        // login stops at the dialog.
        assertFalse(UserSession.getInstance().isLogin());
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // The option's intent is returned without being started, so the caller can start it and
        // later feed its result back to the login.
        return Screens.next(login);
    }

    @Test
    public void weChatIsBoundToTheAccountSignedInWithAndThenSignsIn() {
        Activity login = Screens.start(Screens.intent(LOGIN));
        Intent next = weChatLoginThenDialog(login, R.id.tv_submit_owner_bind);
        Activity bind = Screens.start(next);
        type(bind, R.id.th_bind_et_nickname, "alice");
        type(bind, R.id.td_bind_inputpwd, "secret6");
        bind.findViewById(R.id.th_bind_agreement_img).performClick();
        Loop.until(bind::isFinishing);
        // The bind screen's result is delivered by hand, and the login is expected to finish on
        // it.
        shadowOf(login).receiveResult(next, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        // The third-party id stored for alice under WX is kept so it can be compared with the next
        // sign-in.
        String weChatId = G2AccountApi.last.thirdBinds.get(alice.id).get("WX");
        assertNotNull(weChatId);
        assertEquals(alice.id, UserSession.getInstance().getUserId());

        // the next WeChat login signs alice in directly
        Activity again = Screens.start(Screens.intent(LOGIN));
        // The identity is now bound, so the same button signs in without a dialog. The session
        // shows login type 3 with the stored id as thirdUnionId.
        again.findViewById(R.id.login_weixinimg).performClick();
        Loop.until(again::isFinishing);
        assertEquals(alice.id, UserSession.getInstance().getUserId());
        assertEquals(3, UserSession.getInstance().getLoginInfo().getLoginType());
        assertEquals(weChatId, UserSession.getInstance().getLoginInfo().thirdUnionId);
    }

    @Test
    public void anAccountBoundToAnotherUserIsRefused() {
        Store.User bob = server.store.addUser("bob", "13800000002", "secret6");
        // bob already holds the QQ id qq-uid-1, so binding that same id to alice must fail.
        G2AccountApi.last.thirdBinds.put(bob.id, new java.util.HashMap<>());
        G2AccountApi.last.thirdBinds.get(bob.id).put("QQ", "qq-uid-1");
        Activity bind = open(BIND, new ThirdInfos("qqnick", "token", "qq-uid-1", 1));
        type(bind, R.id.th_bind_et_nickname, "alice");
        type(bind, R.id.td_bind_inputpwd, "secret6");
        bind.findViewById(R.id.th_bind_agreement_img).performClick();
        Loop.until(() -> app.getString(R.string.thirdbinderror).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
        // This passes both when alice has no bind map at all and when her map has no QQ entry.
        assertFalse(G2AccountApi.last.thirdBinds.containsKey(alice.id) && G2AccountApi.last.thirdBinds.get(alice.id).containsKey("QQ"));
    }

    @Test
    public void weChatGetsANewAccount() {
        Activity login = Screens.start(Screens.intent(LOGIN));
        Intent next = weChatLoginThenDialog(login, R.id.tv_submit_bind);
        Activity register = registerFilledIn(next);
        register.findViewById(R.id.th_register_agreement_img).performClick();
        Loop.until(register::isFinishing);
        shadowOf(login).receiveResult(next, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
        // the new account is named as the WeChat user (the field the screen filled in)
        Store.User wx = server.store.userByName(((EditText) register.findViewById(R.id.th_register_et_nickname)).getText().toString());
        assertNotNull(wx);
        assertNotNull(G2AccountApi.last.thirdBinds.get(wx.id).get("WX"));
        assertEquals(wx.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void aNewAccountThatCannotSignInIsOfferedTheBindScreen() {
        Activity login = Screens.start(Screens.intent(LOGIN));
        Intent next = weChatLoginThenDialog(login, R.id.tv_submit_bind);
        Activity register = registerFilledIn(next);
        // The path is added only after the form is filled, so only the sign-in that follows
        // registration fails.
        server.failPaths.add("api2/userlogin");
        register.findViewById(R.id.th_register_agreement_img).performClick();
        Loop.until(register::isFinishing);
        shadowOf(login).receiveResult(next, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // On that result the login opens the bind screen instead of finishing.
        assertEquals(BIND, Screens.next(login).getComponent().getClassName());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aChineseCharacterInsideEitherPasswordIsTheOnlyOneDropped() {
        Activity bind = open(BIND, new ThirdInfos("qqnick", "token", "qq-uid-1", 1));
        type(bind, R.id.td_bind_inputpwd, "sec中ret6");
        // Each password field drops only the Chinese character and keeps the rest in order.
        assertEquals("secret6", ((EditText) bind.findViewById(R.id.td_bind_inputpwd)).getText().toString());
        Activity register = open("com.telbelio.app.ahuitu.ui.register.third.ThirdRegisterActivity", new ThirdInfos("qqnick", "token", "qq-uid-1", 1));
        type(register, R.id.td_register_inputpwd, "sec中ret7");
        assertEquals("secret7", ((EditText) register.findViewById(R.id.td_register_inputpwd)).getText().toString());
    }

    /** the register screen the dialog opened, with a phone, its SMS code and a password */
    private Activity registerFilledIn(Intent next) {
        Activity register = Screens.start(next);
        // No account uses this phone, so the server issues a code; the test types back whatever
        // the store recorded.
        type(register, R.id.th_register_et_phone, "13800000009");
        register.findViewById(R.id.btn_code_esend).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey("13800000009"));
        type(register, R.id.td_register_et_code, server.store.smsCodes.get("13800000009"));
        type(register, R.id.td_register_inputpwd, "secret7");
        return register;
    }
}
