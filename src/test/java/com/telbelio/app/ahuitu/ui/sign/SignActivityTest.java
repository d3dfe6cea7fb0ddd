/*
 * Tests the sign screen, which sends the user on to identity verification, and the error page the
 * identity flow uses. G2SignedIn puts a signed-in user in place on the stub server. An unsigned
 * user stays on the sign page until identity reports success. A user whose server record already
 * holds a signed value goes straight to identity, and the sign page finishes. The error page tests
 * check the result and exit type it hands back for each page type.
 */
package com.telbelio.app.ahuitu.ui.sign;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.sign.identity.IdentityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void anUnsignedUserSignsThenVerifiesIdentity() {
        G2SignedIn.signIn(server, "13800000001", 99);
        // the mine tab and the account screens start it with a plain intent
        SignActivity a = Robolectric.buildActivity(SignActivity.class, new Intent(app, SignActivity.class)).setup().get();
        // The user has not signed yet, so the page stays open.
        assertFalse(a.isFinishing());
        assertTrue(((TextView) a.findViewById(R.id.sign_info_tv)).getText().length() > 0);
        a.findViewById(R.id.sign_submit_btn).performClick();
        // The submit starts identity for a result, which is what lets the sign page close when
        // identity reports back.
        Intent identity = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(IdentityActivity.class.getName(), identity.getComponent().getClassName());
        // The getter defaults differ from the expected values, so these checks fail if the
        // "isSigned" or "signtype" extra is missing.
        assertFalse(identity.getBooleanExtra("isSigned", true));
        assertEquals(-1, identity.getIntExtra("signtype", 0));

        // a verified identity closes the sign page too
        shadowOf(a).receiveResult(identity, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSignedUserGoesStraightToIdentity() {
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        // The server's signed value "2" is expected to reach identity as signtype 2.
        u.info.put("signed", "2");
        G2SignedIn.loadDetails();
        SignActivity a = Robolectric.buildActivity(SignActivity.class, new Intent(app, SignActivity.class)).setup().get();
        // Identity is started without a result request here, since the sign page finishes straight
        // away.
        Intent identity = shadowOf(a).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), identity.getComponent().getClassName());
        assertTrue(identity.getBooleanExtra("isSigned", false));
        assertEquals(2, identity.getIntExtra("signtype", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theErrorPageReportsHowItWasLeft() {
        // what IdentityActivity starts after a failed check (page 1) and when the tries are used up (page 2)
        Intent failed = new Intent(app, ErrorPageActivity.class).putExtra("page_type", 1);
        ErrorPageActivity page = Robolectric.buildActivity(ErrorPageActivity.class, failed).setup().get();
        // Page type 1 selects entry 1 of the error_title array for the title.
        assertEquals(app.getResources().getStringArray(R.array.error_title)[1], ((TextView) page.findViewById(R.id.error_title_tv)).getText().toString());
        page.findViewById(R.id.error_submit).performClick();
        // Submitting sets RESULT_OK with exit type EXIT_SUBMIT_TYPE1 in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(ErrorPageActivity.EXIT_SUBMIT_TYPE1, shadowOf(page).getResultIntent().getIntExtra("exit_type", 0));

        Intent outOfTries = new Intent(app, ErrorPageActivity.class).putExtra("page_type", 2);
        ErrorPageActivity last = Robolectric.buildActivity(ErrorPageActivity.class, outOfTries).setup().get();
        // Page type 2 hides the submit button, so the test leaves this page with the back key.
        assertEquals(View.GONE, last.findViewById(R.id.error_submit).getVisibility());
        // Calls onKeyDown directly with a back key press; the result intent then carries
        // EXIT_RIGHT.
        last.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(ErrorPageActivity.EXIT_RIGHT, shadowOf(last).getResultIntent().getIntExtra("exit_type", 0));
    }
}
