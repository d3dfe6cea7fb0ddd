/*
 * Drives the watermark position screen against a local stub server with a signed-in user. It
 * checks that a chosen position reaches both the server's user record and the client session, and
 * is shown again on the next opening. It also checks that a failed save leaves both untouched.
 * setUp starts a fresh server and signs the user in before each test opens the screen.
 */
package com.telbelio.app.ahuitu.ui.setting;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.telbelio.app.ahuitu.G2Session;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.license.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The watermark position: sent to the server, kept in the session once the server took it. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkActivityTest {
    private StubServer server;
    private Application app;
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The password given here must match the one passed to G2Session.signIn below.
        alice = server.store.addUser("alice", "13800000001", "secret6");
        G2Session.signIn(alice, "secret6");
    }

    private WatermarkActivity open() {
        return Screens.start(new Intent(app, WatermarkActivity.class));
    }

    @Test
    public void centreIsSentAndShownNextTime() {
        WatermarkActivity marks = open();
        // Nothing has been chosen yet, so the up button starts checked.
        assertTrue(((RadioButton) marks.findViewById(R.id.btton_mark_up)).isChecked());
        marks.findViewById(R.id.btton_mark_center).performClick();
        // Polls until the session holds "2", the id the centre button sends; the server record is
        // read only after this, since the session changes once the server has taken the value.
        Loop.until(() -> "2".equals(UserSession.getInstance().getWatermarkId()));
        assertEquals("2", alice.info.get("watermarkid"));
        // A second, freshly opened screen reads the stored id back, so the centre button must be
        // checked there.
        assertTrue(((RadioButton) open().findViewById(R.id.btton_mark_center)).isChecked());
    }

    @Test
    public void aServerErrorKeepsTheSetting() {
        // Makes the save request to this path fail on the server.
        server.failPaths.add("api2/setuserinfo");
        WatermarkActivity marks = open();
        marks.findViewById(R.id.btton_mark_center).performClick();
        // Waits until the save request has reached the server, so the dialog checked next is the
        // loading one for this save.
        Loop.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST api2/setuserinfo/")));
        // the loading dialog closes when the error arrives
        Loop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A failed save leaves the session without a watermark id, and the server record below has
        // none either.
        assertNull(UserSession.getInstance().getWatermarkId());
        assertNull(alice.info.get("watermarkid"));
    }
}
