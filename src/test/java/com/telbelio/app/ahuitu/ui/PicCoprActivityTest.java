/*
 * Exercises the portrait release chooser against a stub server: two releases are stored for a
 * signed-in user, the screen loads them into its list, and the test picks the second one and
 * checks what the screen returns. The copr helper writes records straight into the server's store.
 * Those records must exist before the activity is built, because the activity fetches its list
 * when it starts.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The portrait release chooser lists the user's releases from the server and returns the one
 * picked. No screen of the program opens it: it is started on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PicCoprActivityTest {
    /**
     * Builds a release owned by u with a fresh store id and adds it to the server's list. The flag
     * is passed through unchanged; the test shows flag 0 rendered as "[未审核]".
     */
    private static Store.Copr copr(StubServer server, Store.User u, String title, int flag) {
        Store.Copr c = new Store.Copr();
        c.id = server.store.newId();
        c.userId = u.id;
        c.title = title;
        c.flag = flag;
        server.store.coprs.add(c);
        return c;
    }

    @Test
    public void pickAPortraitRelease() throws Exception {
        StubServer server = StubServer.start();
        Store.User user = SignedIn.user(server);
        copr(server, user, "模特甲", 1);
        Store.Copr second = copr(server, user, "模特乙", 0);
        PicCoprActivity screen = Robolectric.buildActivity(PicCoprActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_copr);
        // The list fills asynchronously, so the wait needs both an adapter and exactly the two
        // stored rows before row 1 (the second release) is read.
        Loop.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("模特乙", ((TextView) row.findViewById(R.id.title_info_item)).getText().toString());
        assertEquals("[未审核]", ((TextView) row.findViewById(R.id.check_portrait_item)).getText().toString());

        // The row is selected first and then the right button confirms. The returned intent
        // carries the second release's id as a string, together with the call_back marker
        // "choose_success".
        list.performItemClick(row, 1, 1);
        screen.findViewById(R.id.btnright).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(String.valueOf(second.id), result.getStringExtra("PortraitId"));
        assertEquals("choose_success", result.getStringExtra("call_back"));
    }
}
