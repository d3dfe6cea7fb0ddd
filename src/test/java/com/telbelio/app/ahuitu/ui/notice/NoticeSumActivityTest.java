/*
 * Tests the notice hub, which is named only by the string HUB and started through Screens, and the
 * praise list it opens. The praise test seeds two notices from one fan. It clicks the hub's praise
 * entry, which starts the list for a result with list_type 0. It then starts that intent and
 * expects one praise row and a type=2 request for the first page. The other test checks only the
 * class names of the intents the letter and message entries start.
 */
package com.telbelio.app.ahuitu.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.G3MineApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice hub (what the praise and recommendation pushes open) and its praise list. Both wait on
 * util.UserNavigator and ui.detail.GraphicsDetailActivity (another area's); skipped until they build.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSumActivityTest {
    /**
     * The hub is started from this class name rather than a class literal.
     */
    private static final String HUB = "com.telbelio.app.ahuitu.ui.notice.NoticeSumActivity";
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = G2SignedIn.signIn(server, "13800000001", 99);
    }

    /** the notice rows (the list may end with a loading row) */
    private static List<String> rows(Activity a) {
        List<String> out = new java.util.ArrayList<>();
        // Rows not containing "的作品" are dropped, so the size counts notices only.
        for (String row : AccountActivityTest.rows((RecyclerView) a.findViewById(R.id.coupon_list_rv))) {
            if (row.contains("的作品")) {
                out.add(row);
            }
        }
        return out;
    }

    @Test
    public void thePraiseEntryListsWhoPraisedMyWorks() {
        Store.User fan = server.store.addUser("fan1", "13800000002", "secret2");
        // Two notices that differ in their second argument, 2 and 1; one row is expected below,
        // and the logged request carries type=2.
        G3MineApi.current.addNotice(user, 2, fan, 501, 1);
        G3MineApi.current.addNotice(user, 1, fan, 502, 1);
        Activity hub = Screens.start(Screens.intent(HUB));
        hub.findViewById(R.id.notice_sum_praise).performClick();
        // The praise entry uses startActivityForResult, so the intent comes from the for-result
        // record.
        Intent praise = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(0, praise.getIntExtra("list_type", -1));

        Activity a = Screens.start(praise);
        Loop.until(() -> rows(a).size() == 1);
        assertTrue(rows(a).get(0).contains("fan1 赞了你的作品"));
        // The first page is asked for with lastid=0 under the signed-in user's id.
        assertTrue(server.requests.toString().contains("api2/notice/" + user.id + "?type=2&lastid=0"));
    }

    @Test
    public void theLetterAndMessageEntriesOpenTheirLists() {
        Activity hub = Screens.start(Screens.intent(HUB));
        hub.findViewById(R.id.notice_sum_inner).performClick();
        // Screens.next reads the intent the last click started; each click is checked before the
        // next one.
        assertEquals("com.telbelio.app.ahuitu.ui.notice.innermess.InnerMsgActivity", Screens.next(hub).getComponent().getClassName());
        hub.findViewById(R.id.notice_sum_system).performClick();
        assertEquals("com.telbelio.app.ahuitu.ui.notice.sysmes.SysMessageActivity", Screens.next(hub).getComponent().getClassName());
    }
}
