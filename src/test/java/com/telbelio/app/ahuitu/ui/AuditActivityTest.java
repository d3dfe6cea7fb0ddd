/*
 * Drives the works list for a signed-in user whose status is not approved. A tap on the single
 * work opens a dialog, and that dialog's action button starts the next screen. The two tests check
 * which screen that is for status 0 and for status 3. A stub server is started before each test
 * and holds the user and the work the helpers create.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user whose identity is not verified taps a work: the list sends them to verify, or to the audit page. */
@RunWith(RobolectricTestRunner.class)
public class AuditActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    /** taps the one work in the list and confirms the dialog it shows; returns the screen started */
    private Intent tapWorkAndConfirm(Store.User user) {
        Store.Work w = WorksTab.work(server, user, "unpublished");
        WorksTab tab = new WorksTab().pullUp(1);
        ListView lv = tab.list.getPicListView().getListPicView().getRefreshableView();
        // The click goes to list position 1, with the row view looked up by the work's code. The
        // dialog used next is the latest one shown.
        lv.performItemClick(tab.row(w.code), 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_action).performClick();
        return shadowOf(tab.list.getActivity()).getNextStartedActivity();
    }

    @Test
    public void unverifiedUserIsSentToVerifyTheirIdentity() {
        Store.User user = SignedIn.user(server, "status", "0");
        assertEquals(CardStep1Activity.class.getName(), tapWorkAndConfirm(user).getComponent().getClassName());
    }

    @Test
    public void userUnderAuditSeesTheAuditPageWithMaskedDetails() {
        // The masked values follow from these inputs. The three-character name becomes its first
        // character plus one asterisk. Of the 18-character number only the first six digits stay,
        // followed by twelve asterisks.
        Store.User user = SignedIn.user(server, "status", "3", "realname", "张三丰", "idcard", "110101199001011234");
        Intent audit = tapWorkAndConfirm(user);
        assertEquals(AuditActivity.class.getName(), audit.getComponent().getClassName());
        AuditActivity page = Robolectric.buildActivity(AuditActivity.class, audit).setup().get();
        assertEquals("张*", ((TextView) page.findViewById(R.id.tv_realname)).getText().toString());
        assertEquals("110101************", ((TextView) page.findViewById(R.id.tv_card)).getText().toString());
    }
}
