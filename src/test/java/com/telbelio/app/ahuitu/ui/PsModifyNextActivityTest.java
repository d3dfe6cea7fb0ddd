/*
 * Covers the password change screen started from the account tab. setUp signs a user in through
 * the login screen and stores that user's mobile locally, because the screen reads the mobile from
 * the local database. The main test requests an SMS code from the stub server, is refused with a
 * wrong code, and succeeds with the right one. It is then sent back to the login screen logged
 * out, where only the new password works. The second test shows that local checks stop the request
 * before anything reaches the server.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

import static com.telbelio.app.ahuitu.ui.LoginActivityTest.logIn;
import static com.telbelio.app.ahuitu.ui.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PsModifyNextActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Clears toasts left by earlier tests, so each toast assertion sees only this test's
        // toasts.
        ShadowToast.reset();
        // what the splash screen sets up for the rest of the process (the database handler reads it)
        new ApplicationManager(app);
        // The server's user, with the old password that the main test later shows is refused.
        user = server.store.addUser("walker", "13900000002", "oldpass1");
        LoginActivity login = LoginActivityTest.start(app);
        logIn(login, "walker", "oldpass1");
        next(login);
        // the account tab's user info (InfoTrans.GetUserInfo) stores the mobile the screen reads;
        // here it is stored through the same database handler message
        Message m = Message.obtain(null, 315, new String[]{"mobile", user.mobile});
        GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().sendMessage(m);
        // The database write happens off the test thread, so the test waits until the stored
        // mobile reads back as the user's.
        Loop.until(() -> user.mobile.equals(HDbManager.getUserinfo("mobile")));
    }

    private static void type(PsModifyNextActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changeThePasswordWithTheSmsCodeThenLogInWithTheNewOne() {
        // as the account tab starts it
        PsModifyNextActivity ps = Robolectric.buildActivity(PsModifyNextActivity.class, new Intent(app, PsModifyNextActivity.class)).setup().get();
        // The info line shows the mobile masked: "139****0002" for 13900000002.
        assertTrue(((TextView) ps.findViewById(R.id.ps_certify_info)).getText().toString().contains("139****0002"));
        ps.findViewById(R.id.send_certificate_code).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey(user.mobile));
        Loop.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After a code is sent, the server's smsCodes holds it under this mobile and the send
        // button stays disabled.
        assertFalse(ps.findViewById(R.id.send_certificate_code).isEnabled());

        type(ps, R.id.ps_change_write, "newpass2");
        type(ps, R.id.ps_change_reput, "newpass2");
        // Appending "9" makes the code wrong whatever the server generated. The request is refused
        // and the password stays "oldpass1".
        type(ps, R.id.certificate_code, server.store.smsCodes.get(user.mobile) + "9");
        ps.findViewById(R.id.bt_modify_ps_next).performClick();
        Loop.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("oldpass1", user.password);

        type(ps, R.id.certificate_code, server.store.smsCodes.get(user.mobile));
        ps.findViewById(R.id.bt_modify_ps_next).performClick();
        // The confirmation dialog's positive button leads to the login screen, and by then the
        // login flag is cleared.
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent again = next(ps);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(GlobalParam.gGlobalParam.getLogin());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        // The old password now gets the account error toast and starts nothing; only "newpass2"
        // reaches MainActivity.
        logIn(login, "walker", "oldpass1");
        LoginActivityTest.waitForToast(app, R.string.str_pwd_account_error);
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        logIn(login, "walker", "newpass2");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void missingCodeOrDifferentPasswordsSendNothing() {
        PsModifyNextActivity ps = Robolectric.buildActivity(PsModifyNextActivity.class, new Intent(app, PsModifyNextActivity.class)).setup().get();
        type(ps, R.id.ps_change_write, "newpass2");
        type(ps, R.id.ps_change_reput, "newpass2");
        ps.findViewById(R.id.bt_modify_ps_next).performClick();
        // With no code the screen stops at the empty-code toast. With a code but mismatched
        // passwords it stops at the mismatch toast.
        assertEquals(app.getString(R.string.str_certify_code_null), ShadowToast.getTextOfLatestToast());
        type(ps, R.id.certificate_code, "123456");
        type(ps, R.id.ps_change_reput, "newpass3");
        ps.findViewById(R.id.bt_modify_ps_next).performClick();
        assertEquals(app.getString(R.string.str_pwd_again_error), ShadowToast.getTextOfLatestToast());
        // Neither attempt sent a modifypsd request to the server.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("api/modifypsd")));
    }
}
