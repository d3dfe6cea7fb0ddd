/*
 * Tests the status screen that shows a user's verified identity and signing period. It is opened
 * with a plain intent after G2SignedIn signs a user in on the stub server. The first test fills
 * the server record's status, signing and identity fields and loads the details before opening. It
 * then checks the masked name, the masked card number and both dates. The second test leaves the
 * record unfilled and checks that the status frame stays empty.
 */
package com.telbelio.app.ahuitu.ui.status;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private StatusActivity open() {
        // the settings screen and IdentityActivity start it with a plain intent
        return Robolectric.buildActivity(StatusActivity.class, new Intent(app, StatusActivity.class)).setup().get();
    }

    private static String text(StatusActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVerifiedIdentityAndSigningTheServerHolds() {
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        u.info.put("status", "1");
        u.info.put("signed", "1");
        u.info.put("realname", "王小明");
        u.info.put("idcard", "110101199001011234");
        u.info.put("signeddate", "2024-01-01");
        u.info.put("signedenddate", "2026-12-31");
        // Called after the record is filled and before the screen opens, so the screen can show
        // these values.
        G2SignedIn.loadDetails();
        StatusActivity a = open();
        // The three-character name keeps its first character and shows two asterisks for the rest.
        assertEquals("真实姓名：王**", text(a, R.id.tv_real_nama));
        // Of the 18-character card number, the first six characters stay and the other twelve
        // become asterisks.
        assertEquals("身份证号：110101************", text(a, R.id.tv_card_info));
        assertEquals("签约时间：2024-01-01", text(a, R.id.tv_signed_time));
        assertEquals("到期时间：2026-12-31", text(a, R.id.tv_signed_endline));
        // The status line shows the vip_sale string.
        assertEquals(app.getString(R.string.vip_sale), text(a, R.id.id_card_status));
    }

    @Test
    public void anUnverifiedUserSeesNoStatus() {
        G2SignedIn.signIn(server, "13800000001", 99);
        StatusActivity a = open();
        // Without a filled record, nothing is added to the cash_fl frame.
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.cash_fl)).getChildCount());
    }
}
