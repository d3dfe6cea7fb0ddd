/*
 * Covers deleting works from the works list. The shared setup puts two unpublished works for a
 * signed-in user on the stub server, loads them into the works tab, and switches the list into
 * delete mode through the global edit fragment state. One test deletes a work and checks that the
 * server, the adapter and the local content provider each end up with one work. The other taps two
 * delete buttons before any reply and checks that only the first work is removed.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.WorkPicBaseAdapter;
import com.telbelio.app.ahuitu.db.WorksContentProvider;
import com.telbelio.app.ahuitu.ui.SignedIn;
import com.telbelio.app.ahuitu.ui.WorksTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Deleting a work from the works list. */
@RunWith(RobolectricTestRunner.class)
public class WorkDeleteTest {
    private StubServer server;
    /**
     * The work no test deletes; it must still be listed at the end.
     */
    private Store.Work keep;
    /**
     * The work whose delete button is tapped first.
     */
    private Store.Work gone;
    private WorksTab tab;

    /** two unpublished works in the list, after what the works tab's delete button does: each row
     * shows its delete button */
    private void showDeleteButtons() throws Exception {
        server = StubServer.start();
        Store.User user = SignedIn.user(server, "status", "1", "signed", "1");
        keep = WorksTab.work(server, user, "unpublished");
        gone = WorksTab.work(server, user, "unpublished");
        tab = new WorksTab().pullUp(2);
        // The state is set before notifyData so the refreshed list sees delete mode; the wait
        // below ends once the adapter reports DELETE_STATE.
        GlobalParam.gGlobalParam.mEditpicfragment.mIState = WorksFragment.STATUS_BTN_CANCLE;
        PiclistFragment.notifyData();
        Loop.until(() -> tab.adapter().m_istate == WorkPicBaseAdapter.DELETE_STATE);
    }

    @Test
    public void deleteAWorkFromTheList() throws Exception {
        showDeleteButtons();
        // Rows are found by work code, not by position, so the test does not depend on list order.
        View del = tab.row(gone.code).findViewById(R.id.btnworkdel);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();

        // Waits on each side in turn: first the server store losing the work, then the adapter
        // dropping to one row.
        Loop.until(() -> server.store.workById(gone.id) == null);
        Loop.until(() -> tab.adapter().getCount() == 1);
        assertNull(tab.row(gone.code));
        assertNotNull(tab.row(keep.code));
        // A query with no projection or selection returns every stored work, so a count of 1 shows
        // the local copy lost the deleted work too.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(WorksContentProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void aSecondDeleteTapBeforeTheReplyLeavesItsWork() throws Exception {
        showDeleteButtons();

        tab.row(gone.code).findViewById(R.id.btnworkdel).performClick();
        // another work's delete button, tapped while the first request is still out
        tab.row(keep.code).findViewById(R.id.btnworkdel).performClick();

        // Only gone may vanish; keep still being listed shows the second tap, made while the first
        // request was out, was not acted on.
        Loop.until(() -> server.store.workById(gone.id) == null && tab.adapter().getCount() == 1);
        assertNull(tab.row(gone.code));
        assertNotNull(tab.row(keep.code));
    }
}
