/*
 * Tests the identity verification screen with a signed-in user whose server record holds the card
 * details a card reader would return. scanned feeds card images straight to onActivityResult as a
 * small PNG tagged with a side, and each side then uploads to the server, where IdentityApi keeps
 * the submission. The tests check which toast each outcome gives: the licence refusal at the scan
 * and liveness steps, a missing side or an expired card at submit, a card already used by another
 * account, and a failed upload.
 */
package com.telbelio.app.ahuitu.ui.sign.identity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import stub.server.IdentityApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granting camera and phone state up front keeps permission checks from stopping the flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        user = G2SignedIn.signIn(server, "13800000001", 99);
        // the card the user holds, as a card reader would read it
        user.info.put("realname", "王小明");
        user.info.put("idcard", "110101199001011234");
        // The validity range's end lies ahead, so the card is current; the second test swaps in a
        // range that has already ended.
        user.info.put("cardvalid", "2015.06.01-2035.06.01");
    }

    /** with the intent SignActivity builds for an unsigned user */
    private IdentityActivity open() {
        Intent intent = new Intent(app, IdentityActivity.class).putExtra("isSigned", false).putExtra("signtype", -1);
        return Robolectric.buildActivity(IdentityActivity.class, intent).setup().get();
    }

    /**
     * What the card scan screen returns for a side. The scan screen needs the vendor's licence,
     * which the stand-in refuses, so the test hands the activity the picture itself.
     */
    private static void scanned(IdentityActivity a, int side) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40×25 bitmap, encoded as PNG at quality 100, is the picture handed over.
        Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Request code 100 with RESULT_OK, carrying the side under "side" and the image bytes
        // under "idcardImg".
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("side", side).putExtra("idcardImg", png.toByteArray()));
    }

    private static void toast(String text) {
        // String.valueOf turns a missing toast into "null", so the comparison never throws while
        // polling.
        Loop.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void bothSidesUploadedThenTheLicenceCheckRefuses() {
        IdentityActivity a = open();
        // the scan itself waits on the vendor's licence
        a.findViewById(R.id.identity_front_ll).performClick();
        // The licence refusal ends in the network error toast, and no scan screen is started.
        toast(app.getString(R.string.str_net_error));
        assertNull(shadowOf(a).getNextStartedActivity());

        scanned(a, IdentityActivity.SIDE_FRONT);
        // After the upload, the front image shows and its tap area is hidden.
        Loop.until(() -> a.findViewById(R.id.identity_front_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.identity_front_ll).getVisibility());
        scanned(a, IdentityActivity.SIDE_BACK);
        Loop.until(() -> a.findViewById(R.id.identity_reverse_iv).getVisibility() == View.VISIBLE);
        // Both sides reached the server: the submission holds "face1" and "face0".
        Map<String, Object> held = IdentityApi.submission(server.store, user);
        assertNotNull(held.get("face1"));
        assertNotNull(held.get("face0"));

        // the liveness step: the licence check stays in force and refuses
        ShadowToast.reset();
        a.findViewById(R.id.identity_submit_tv).performClick();
        toast(app.getString(R.string.str_net_error));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anExpiredCardAndAMissingSideStopBeforeTheLicence() {
        // Replaces the validity with a range that has already ended.
        user.info.put("cardvalid", "2005.06.01-2015.06.01");
        IdentityActivity a = open();
        scanned(a, IdentityActivity.SIDE_FRONT);
        Loop.until(() -> a.findViewById(R.id.identity_front_iv).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.identity_submit_tv).performClick();
        // With only the front uploaded, submit toasts str_id_scan; it is checked at once, without
        // polling, so the toast is shown synchronously.
        assertEquals(app.getString(R.string.str_id_scan), ShadowToast.getTextOfLatestToast());
        scanned(a, IdentityActivity.SIDE_BACK);
        Loop.until(() -> a.findViewById(R.id.identity_reverse_iv).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.identity_submit_tv).performClick();
        // With both sides uploaded but the card expired, submit toasts the str_sdcard_error
        // string.
        assertEquals(app.getString(R.string.str_sdcard_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUsedCardAndAFailedUploadAreReported() {
        Store.User other = server.store.addUser("other", "13900000002", "secret2");
        // Another account with the same card number and status "1" makes the card count as used.
        other.info.put("idcard", "110101199001011234");
        other.info.put("status", "1");
        IdentityActivity a = open();
        scanned(a, IdentityActivity.SIDE_FRONT);
        toast(app.getString(R.string.str_idcard_used));
        // The front was refused, so its tap area stays visible for another try.
        assertEquals(View.VISIBLE, a.findViewById(R.id.identity_front_ll).getVisibility());

        // Makes the card upload path fail from here on.
        server.failPaths.add("api2/idcard/");
        scanned(a, IdentityActivity.SIDE_BACK);
        toast(app.getString(R.string.scallerror));
        // After the failed upload, the back tap area stays visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.identity_reverse_ll).getVisibility());
    }
}
