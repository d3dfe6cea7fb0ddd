/*
 * Walks alice's password change from the settings entry: a new password is typed,
 * PSWChangeActivity hands it to Phone2PSWActivity, and the SMS code that the stub stores for her
 * bound phone is entered. Success is checked through the stub user's stored MD5 and the dialog
 * that follows. A wrong code must leave the stored hash unchanged. Other tests check the input
 * filter, the length check and the only_set path, which saves the password and returns RESULT_OK
 * without the phone step.
 */
package com.telbelio.app.ahuitu.ui.psw;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.telbelio.app.ahuitu.G2Session;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.phone.Phone2PSWActivity;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password screens: a new password, then the SMS code to the bound phone (or set directly). */
@RunWith(RobolectricTestRunner.class)
public class PSWChangeActivityTest {
    private StubServer server;
    private Application app;
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // alice has a bound phone, so the change goes through the SMS code step.
        alice = server.store.addUser("alice", "13800000001", "secret6");
        G2Session.signIn(alice, "secret6");
    }

    /** what the settings screen starts for a user who has a password */
    private PSWChangeActivity fromSettings() {
        // set=true in the bundle is what the settings screen passes for a user who already has a
        // password.
        Bundle bundle = new Bundle();
        bundle.putBoolean("set", true);
        return Screens.start(new Intent(app, PSWChangeActivity.class).putExtras(bundle));
    }

    /**
     * setText goes through the field's input filters, so the later test can see characters
     * dropped.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newPasswordByTheCodeSentToTheBoundPhone() {
        PSWChangeActivity change = fromSettings();
        type(change, R.id.input_psw_et, "newpass7");
        change.findViewById(R.id.btn_sure_pd_next).performClick();
        // The next button only starts the phone screen; the password is not sent yet.
        Intent verify = Screens.next(change);
        assertEquals(Phone2PSWActivity.class.getName(), verify.getComponent().getClassName());

        Phone2PSWActivity phone = Screens.start(verify);
        phone.findViewById(R.id.phone_code_gain_btn).performClick();
        // The code is read from the stub's smsCodes map keyed by phone, as a user would read the
        // SMS.
        Loop.until(() -> server.store.smsCodes.containsKey("13800000001"));
        type(phone, R.id.phone_code_verify, server.store.smsCodes.get("13800000001"));
        phone.findViewById(R.id.phone_verify_nextbtn).performClick();
        // The dialog appears once the change succeeds; the stored MD5 must now match the new
        // password and not the old one.
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        assertTrue(alice.passwordMd5Is(CommUtil.md5("newpass7")));
        assertFalse(alice.passwordMd5Is(CommUtil.md5("secret6")));

        // "set, sign in again": the main screen with launcher_login
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The dialog's button starts MainActivity with launcher_login true.
        Intent main = Screens.next(phone);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("launcher_login", false));
    }

    @Test
    public void aWrongCodeChangesNothing() {
        PSWChangeActivity change = fromSettings();
        type(change, R.id.input_psw_et, "newpass7");
        change.findViewById(R.id.btn_sure_pd_next).performClick();
        Phone2PSWActivity phone = Screens.start(Screens.next(change));
        phone.findViewById(R.id.phone_code_gain_btn).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey("13800000001"));
        String sent = server.store.smsCodes.get("13800000001");
        // The typed code always differs from the one sent: if "111111" was sent, "222222" is
        // typed, otherwise "111111".
        type(phone, R.id.phone_code_verify, sent.equals("111111") ? "222222" : "111111");
        phone.findViewById(R.id.phone_verify_nextbtn).performClick();
        Loop.until(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The old hash is still stored after the refused code.
        assertTrue(alice.passwordMd5Is(CommUtil.md5("secret6")));
    }

    @Test
    public void aChineseCharacterInsideThePasswordIsTheOnlyOneDropped() {
        PSWChangeActivity change = fromSettings();
        type(change, R.id.input_psw_et, "new中pass7");
        // Only the Chinese character is removed, so "new中pass7" becomes "newpass7" and the other
        // characters keep their order.
        assertEquals("newpass7", ((EditText) change.findViewById(R.id.input_psw_et)).getText().toString());
    }

    @Test
    public void aShortPasswordGoesNoFurther() {
        PSWChangeActivity change = fromSettings();
        // Five characters are refused at once with str_pwd_short, and no screen is started.
        type(change, R.id.input_psw_et, "12345");
        change.findViewById(R.id.btn_sure_pd_next).performClick();
        assertEquals(app.getString(R.string.str_pwd_short), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void onlySetSendsThePasswordAndReturns() {
        // what the account screen starts before the last third-party account may go
        Intent intent = new Intent(app, PSWChangeActivity.class).putExtra("set", false).putExtra("only_set", true);
        // The intent sets set=false and only_set=true.
        PSWChangeActivity change = Screens.start(intent);
        type(change, R.id.input_psw_et, "onlyset8");
        change.findViewById(R.id.btn_sure_pd_next).performClick();
        // With only_set the screen finishes by itself once the password is saved, so the test
        // waits on isFinishing.
        Loop.until(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertTrue(alice.passwordMd5Is(CommUtil.md5("onlyset8")));
    }
}
