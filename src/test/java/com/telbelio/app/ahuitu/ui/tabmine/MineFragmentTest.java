/*
 * Hosts the mine page in the main screen against a stub server. A signed-in user with one work who
 * follows bob must see 1 follow, 1 work, 0 fans and the nickname photo1. The follow entry and the
 * works entry must open the follow list and the user's own page with the matching extras. Signed
 * out, an entry opens the login screen instead.
 */
package com.telbelio.app.ahuitu.ui.tabmine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.FollowApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The third generation's mine page hosted in the main screen: the user's counts and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final String PAGE = "com.telbelio.app.ahuitu.ui.tabmine.MineFragment";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    /**
     * Reads the text of the view with that id in the page's view; it throws if the view is missing
     * or is not a TextView.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersCountsAndOpensTheFollowListAndOwnPage() {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        MainHost.work(server, me, "晨雾");
        Store.User bob = server.store.addUser("bob", "13800000002", "secret2");
        FollowApi.current.follow(me.id, bob.id);
        MainActivity main = MainHost.start();
        Fragment page = MainHost.add(main, MainHost.page(PAGE));
        // The wait is on the follow count, which depends on the follow made beforehand; the other
        // counts are then read without waiting.
        Loop.until(() -> "1".equals(text(page, R.id.per_follow_count)));
        assertEquals("1", text(page, R.id.per_pic_count));
        assertEquals("0", text(page, R.id.per_fans_count));
        assertEquals("photo1", text(page, R.id.mine_nick_tv));

        page.getView().findViewById(R.id.focus_status_ll).performClick();
        Intent follows = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.fans.FansActivity", follows.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from type 0, which the fans list uses.
        assertEquals(1, follows.getIntExtra("list_type", -1));
        assertEquals("" + me.id, follows.getStringExtra("see_id"));

        page.getView().findViewById(R.id.graph_status_ll).performClick();
        Intent own = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.per.PerPageActivity", own.getComponent().getClassName());
        // The works entry leads to the user's own page, with the id as a string under see_per_id
        // and tab 1 selected.
        assertEquals("" + me.id, own.getStringExtra("see_per_id"));
        assertEquals(1, own.getIntExtra("tab_selected", -1));
    }

    @Test
    public void loggedOutAnEntryOpensTheLoginScreen() {
        MainActivity main = MainHost.start();
        Fragment page = MainHost.add(main, MainHost.page(PAGE));
        // No one is signed in here, so tapping the fans entry leads to the login screen.
        page.getView().findViewById(R.id.fan_status_ll).performClick();
        assertEquals("com.telbelio.app.ahuitu.baseproject.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
