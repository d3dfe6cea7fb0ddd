/*
 * Hosts the mine page inside a shown MainActivity for a user signed in on the stub server. It
 * checks what the page shows and which activity each entry starts. setUp grants storage permission
 * and sets the static unread counters before the page is added, so the page finds them as it
 * starts. opens clicks a view and reads the class name of the next started activity.
 */
package com.telbelio.app.ahuitu.ui.mine;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The second generation's "mine" page hosted in the main screen, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineBaseFragmentTest {
    private MainActivity main;
    private Fragment fragment;
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = MainHost.signIn(server, "lens");
        // storage granted: the page fetches the user's background picture at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page is expected to show this 3 in its red badge.
        MainActivity.unreadCount = 3;
        MainActivity.totalMessageCount = 0;
        // the page sets the nickname from a post on its view, run once the view is in a window
        MainHost.built("com.telbelio.app.ahuitu.ui.mine.MineBaseFragment");
        main = MainHost.startShown();
        fragment = MainHost.add(main, MainHost.page("com.telbelio.app.ahuitu.ui.mine.MineBaseFragment"));
        // Marks the page as the one the user sees.
        fragment.setUserVisibleHint(true);
    }

    private String opens(int id) {
        MainHost.click(fragment.getView().findViewById(id));
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // activity started by its own click.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndOpensTheEntries() {
        TextView nick = fragment.getView().findViewById(R.id.mine_nick_tv);
        // The nickname arrives through a posted task, so the test waits for it instead of reading
        // it at once.
        Loop.until(() -> "lens".equals(nick.getText().toString()));
        TextView unread = fragment.getView().findViewById(R.id.red_tv);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("3", unread.getText().toString());

        String ui = "com.telbelio.app.ahuitu.ui.";
        assertEquals(ui + "account.AccountActivity", opens(R.id.account_layout));
        assertEquals(ui + "collect.CollectActivity", opens(R.id.collect_layout));
        assertEquals(ui + "record.RecordActivity", opens(R.id.record_layout));
        assertEquals(ui + "msg.MsgActivity", opens(R.id.message_layout));
        assertEquals(ui + "setting.NewSettingActivity", opens(R.id.mine_settiing_iv));
        // The round head picture opens the user's info screen.
        assertEquals(ui + "infos.InfosActivity", opens(R.id.round_head_iv));
    }

    @Test
    public void fetchesTheUsersBackgroundFromTheServer() {
        // Passes once the server has logged a background request carrying this user's id.
        Loop.until(() -> server.requests.contains("GET bgimage/" + user.id));
    }
}
