/*
 * Drives the sign-up screen the way a user reaches it: each test opens the login screen, clicks
 * through to registration, fills in fields and clicks, then checks both the stub server's store
 * and the local session. The SMS code is never guessed; register() waits until the server has
 * stored one for the phone and types that code back in. Failure cases check that the right toast
 * appears and that nothing was created, sent or signed in.
 */
package com.telbelio.app.ahuitu.ui.register;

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
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the G2 login screen: SMS code, register, then signed in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static final String LOGIN = "com.telbelio.app.ahuitu.ui.login.LoginActivity";
    static final String REGISTER = "com.telbelio.app.ahuitu.ui.register.RegisterActivity";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        server.store.addUser("alice", "13800000001", "secret6");
    }

    /** the register screen as the login screen's "register" starts it */
    private Activity open() {
        // Clicking the login screen's bottom link must start exactly the registration screen. The
        // asserted intent is then started as the screen under test.
        Activity login = Screens.start(Screens.intent(LOGIN));
        login.findViewById(R.id.layout_bottom_back).performClick();
        Intent register = Screens.next(login);
        assertEquals(REGISTER, register.getComponent().getClassName());
        return Screens.start(register);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** name and phone, the code the server sends to the phone, a password; then register */
    private void register(Activity screen, String name, String phone, String password) {
        type(screen, R.id.th_register_et_nickname, name);
        type(screen, R.id.th_register_et_phone, phone);
        screen.findViewById(R.id.btn_code_esend).performClick();
        // The code is read from the stub store once it appears, so the test types exactly what the
        // server issued.
        Loop.until(() -> server.store.smsCodes.containsKey(phone));
        type(screen, R.id.td_register_et_code, server.store.smsCodes.get(phone));
        type(screen, R.id.td_register_inputpwd, password);
        // This click is what submits the registration; callers then wait on its outcome.
        screen.findViewById(R.id.th_register_agreement_img).performClick();
    }

    private boolean toasted(String text) {
        // String.valueOf turns an absent toast into the text null, so the comparison returns false
        // instead of throwing.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewUserIsRegisteredAndSignedIn() {
        Activity screen = open();
        register(screen, "dave", "13800000009", "secret7");
        Loop.until(screen::isFinishing);
        // The screen finishes with result code 1002, and the new user's id and phone become the
        // session's.
        assertEquals(1002, shadowOf(screen).getResultCode());
        Store.User dave = server.store.userByName("dave");
        assertNotNull(dave);
        assertEquals("13800000009", dave.mobile);
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals(dave.id, UserSession.getInstance().getUserId());
        assertEquals("13800000009", UserSession.getInstance().getPhone());
    }

    @Test
    public void aTakenNameIsRefused() {
        Activity screen = open();
        // alice already exists from setUp, so the name is taken. No user with the new phone may
        // appear, nobody is signed in, and the screen stays open.
        register(screen, "alice", "13800000009", "secret7");
        Loop.until(() -> toasted("用户名已存在"));
        assertNull(server.store.userByMobile("13800000009"));
        assertFalse(UserSession.getInstance().isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPhoneInUseGetsNoCode() {
        Activity screen = open();
        // 13800000001 is alice's phone, so the server refuses to issue a code and stores none for
        // it.
        type(screen, R.id.th_register_et_phone, "13800000001");
        screen.findViewById(R.id.btn_code_esend).performClick();
        Loop.until(() -> toasted("该手机号码已被使用"));
        assertFalse(server.store.smsCodes.containsKey("13800000001"));
    }

    @Test
    public void aNameStartingWithADigitIsNotSent() {
        Activity screen = open();
        type(screen, R.id.th_register_et_nickname, "9lives");
        type(screen, R.id.th_register_et_phone, "13800000009");
        screen.findViewById(R.id.th_register_agreement_img).performClick();
        // This is checked without waiting, because the name is rejected locally before any
        // register request goes out.
        assertTrue(toasted(app.getString(R.string.str_username_error)));
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("GET api2/register")));
    }

    @Test
    public void aChineseCharacterInsideThePasswordIsTheOnlyOneDropped() {
        Activity screen = open();
        // The password field drops only the Chinese character and keeps the rest in order, so
        // sec中ret7 becomes secret7.
        type(screen, R.id.td_register_inputpwd, "sec中ret7");
        assertEquals("secret7", ((EditText) screen.findViewById(R.id.td_register_inputpwd)).getText().toString());
    }

    @Test
    public void theAgreementOpensInTheWebScreen() {
        Activity screen = open();
        screen.findViewById(R.id.tv_reg_service).performClick();
        Intent web = Screens.next(screen);
        assertEquals("com.telbelio.app.ahuitu.ui.web.WebActivity", web.getComponent().getClassName());
        // The address passed under turl is the host string followed by the agreement path.
        assertEquals(app.getString(R.string.urlhost) + app.getString(R.string.urlserviceagree), web.getStringExtra("turl"));
    }
}
