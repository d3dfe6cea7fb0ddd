/*
 * Opens the signed-in user's follow list against a stub server where that user follows one other
 * user, then taps the follow button on that row. The row helper forces a layout of the window at
 * 1080 by 1920 and searches the list's attached rows by nickname. Polling it shows the row appear
 * after loading and disappear after the unfollow, and the stub follow store confirms the relation
 * is gone.
 */
package com.telbelio.app.ahuitu.ui.fans;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.FollowApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** One's own follow list (opened as UserNavigator opens it): unfollowing takes the user off the list. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    /**
     * Returns null when no attached row shows the nickname, and the second poll takes that as
     * proof of removal; each call lays the window out again so newly bound rows are seen.
     */
    private static View row(Activity activity, String nick) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(R.id.coupon_list_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(R.id.fan_nick_tv);
            if (v != null && nick.contentEquals(v.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void unfollowingOnOnesOwnFollowListRemovesTheRow() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User bob = server.store.addUser("bob", "13800000002", "secret2");
        FollowApi.current.follow(me.id, bob.id);
        // The extras are passed as the test sets them, with see_id holding the signed-in user's
        // own id as a string.
        Activity follows = Screens.start(Screens.intent("com.telbelio.app.ahuitu.ui.fans.FansActivity")
                .putExtra("list_type", 1).putExtra("mine_type", 0).putExtra("see_id", "" + me.id));
        Loop.until(() -> row(follows, "bob") != null);
        assertNotNull(row(follows, "bob").findViewById(R.id.btn_fan_status));

        // The row is looked up again here because every call to row re-lays out the list.
        row(follows, "bob").findViewById(R.id.btn_fan_status).performClick();
        Loop.until(() -> row(follows, "bob") == null);
        // Besides the row vanishing, the stub store must show the follow relation removed.
        assertFalse(FollowApi.current.follows(me.id, bob.id));
    }
}
