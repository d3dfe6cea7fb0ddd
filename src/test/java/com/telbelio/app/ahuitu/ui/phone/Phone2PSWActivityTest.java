/*
 * Runs the phone step of the password change for a user with no bound phone. It types a number
 * that another user already holds and asks for a code. The screen must refuse with
 * str_checkout_mobia_exist, no SMS code may be stored for that number, and the code button must
 * stay enabled.
 */
package com.telbelio.app.ahuitu.ui.phone;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telbelio.app.ahuitu.G2Session;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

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
import static org.junit.Assert.assertTrue;

/** Phone2PSWActivity for a user with no bound phone: the number typed in must be free. */
@RunWith(RobolectricTestRunner.class)
public class Phone2PSWActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // bob owns the number that is typed into the screen below.
        server.store.addUser("bob", "13800000002", "secret6");
        // carol is created with a null phone, which is why the screen shows its empty-phone
        // layout.
        Store.User carol = server.store.addUser("carol", null, "secret6");
        G2Session.signIn(carol, "secret6");
    }

    @Test
    public void aNumberOfAnotherUserIsRefused() {
        // new_psw carries the password chosen on the previous screen.
        Phone2PSWActivity phone = Screens.start(new Intent(app, Phone2PSWActivity.class).putExtra("new_psw", "newpass7"));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.empty_phone_layout).getVisibility());
        ((EditText) phone.findViewById(R.id.phone_psw_input)).setText("13800000002");
        phone.findViewById(R.id.phone_code_gain_btn).performClick();
        Loop.until(() -> app.getString(R.string.str_checkout_mobia_exist).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No code may be stored for the taken number, so no SMS was sent.
        assertFalse(server.store.smsCodes.containsKey("13800000002"));
        // The button stays usable, so no countdown started for the refused number.
        assertTrue(phone.findViewById(R.id.phone_code_gain_btn).isEnabled());
    }
}
