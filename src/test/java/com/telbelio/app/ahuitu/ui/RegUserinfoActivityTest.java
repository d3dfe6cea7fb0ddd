/*
 * Follows registration from the login screen through three screens (name and password, mobile, SMS
 * code) to the success screen, against a stub server whose store shows what was registered. Each
 * step builds the next activity from the intent the previous one started, obtained through
 * LoginActivityTest.next. The tests check the service agreement link, the refusal of a taken name
 * or mobile, and that a wrong code registers nobody. After a successful registration, the login
 * screen signs the new user in without any typing.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

import static com.telbelio.app.ahuitu.ui.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegUserinfoActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Clears toasts from earlier tests, so the literal toast checks match only this test's
        // messages.
        ShadowToast.reset();
    }

    /** The first registration screen, reached from the login screen's register button. */
    private RegUserinfoActivity fromLogin() {
        LoginActivity login = LoginActivityTest.start(app);
        // The register button starts the first registration screen; next takes the intent it
        // started.
        login.findViewById(R.id.btn_register).performClick();
        return Robolectric.buildActivity(RegUserinfoActivity.class, next(login)).setup().get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Name and password, then the mobile: returns the code screen the mobile check opens. */
    private RegAgencyActivity toCodeScreen(String name, String mobile) {
        RegUserinfoActivity reg = fromLogin();
        type(reg, R.id.etregusernm, name);
        type(reg, R.id.etregpasswd, "secret1");
        type(reg, R.id.etregpwdreq, "secret1");
        reg.findViewById(R.id.btnuserinfonext).performClick();
        // After the mobile step, the server's smsCodes holds a code keyed by that mobile, which
        // the callers read to fill in the code screen.
        RegPhonenumActivity phone = Robolectric.buildActivity(RegPhonenumActivity.class, next(reg)).setup().get();
        type(phone, R.id.etregphonenum, mobile);
        phone.findViewById(R.id.btnphonenumnext).performClick();
        return Robolectric.buildActivity(RegAgencyActivity.class, next(phone)).setup().get();
    }

    @Test
    public void registerThroughTheThreeScreensThenLogIn() {
        RegUserinfoActivity reg = fromLogin();
        // The service link opens the agreement as a WebDetailActivity whose turl is host plus the
        // agreement path.
        reg.findViewById(R.id.btnregservice).performClick();
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(app.getString(R.string.urlhost) + app.getString(R.string.urlserviceagree), agreement.getStringExtra("turl"));

        RegAgencyActivity agency = toCodeScreen("photog", "13800000001");
        // The code is taken from the server's store for this mobile, so it matches the one the
        // server sent.
        type(agency, R.id.etregcode, server.store.smsCodes.get("13800000001"));
        agency.findViewById(R.id.btnagencynext).performClick();
        RegSuccessActivity done = Robolectric.buildActivity(RegSuccessActivity.class, next(agency)).setup().get();
        // The user exists on the server only after the code step, and it carries the mobile
        // entered on the second screen.
        Store.User user = server.store.userByName("photog");
        assertEquals("13800000001", user.mobile);

        done.findViewById(R.id.btnregtomain).performClick();
        Intent back = next(done);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // the login screen signs the new user in by itself
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        // next(login) yields MainActivity without any call to logIn. getUID() runs before mLUserid
        // is compared with the server's id for the user.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(GlobalParam.gGlobalParam.getLogin());
        GlobalParam.gGlobalParam.getUID();
        assertEquals(user.id, GlobalParam.gGlobalParam.mLUserid);
    }

    @Test
    public void takenNameAndTakenMobileAreRefused() {
        // A user with this name and mobile exists beforehand, so both checks below are refused.
        server.store.addUser("taken", "13800000009", "secret1");
        RegUserinfoActivity reg = fromLogin();
        type(reg, R.id.etregusernm, "taken");
        type(reg, R.id.etregpasswd, "secret1");
        type(reg, R.id.etregpwdreq, "secret1");
        reg.findViewById(R.id.btnuserinfonext).performClick();
        LoginActivityTest.waitForToast(app, R.string.str_username_exit);
        assertNull(shadowOf(reg).getNextStartedActivity());

        // The mobile screen is built directly, because the name screen refused to move on.
        RegPhonenumActivity phone = Robolectric.buildActivity(RegPhonenumActivity.class, new Intent(reg, RegPhonenumActivity.class)).setup().get();
        type(phone, R.id.etregphonenum, "13800000009");
        phone.findViewById(R.id.btnphonenumnext).performClick();
        // The taken mobile is reported with a literal message rather than a resource string, and
        // no next screen starts.
        Loop.until(() -> "该手机号码已被使用！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeRegistersNobody() {
        RegAgencyActivity agency = toCodeScreen("photog", "13800000001");
        // Appending "9" makes the code wrong; no user named "photog" may be created.
        type(agency, R.id.etregcode, server.store.smsCodes.get("13800000001") + "9");
        agency.findViewById(R.id.btnagencynext).performClick();
        Loop.until(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(agency).getNextStartedActivity());
        assertNull(server.store.userByName("photog"));
    }
}
