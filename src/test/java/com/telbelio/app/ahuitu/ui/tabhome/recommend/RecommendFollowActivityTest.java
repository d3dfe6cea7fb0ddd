/*
 * Exercises the recommended-users screen with a signed-in user and a second user, bob, on a stub
 * server. Bob's row is found by laying out the window and matching its title. Tests check four
 * things: following flips the button and fan count and shows up in the follower's follow list and
 * bob's fans list; tapping an existing follow removes it; a signed-out tap opens login without
 * following; and a failed first load is recovered by a manual refresh.
 */
package com.telbelio.app.ahuitu.ui.tabhome.recommend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.FollowApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Recommended users (opened from the follow page's header as its intent does): following one,
 * and the follow seen in the follower's follow list and in the other user's fans list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFollowActivityTest {
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.tabhome.recommend.RecommendFollowActivity";
    private static final String FANS = "com.telbelio.app.ahuitu.ui.fans.FansActivity";

    private StubServer server;
    private Store.User me;
    private Store.User bob;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        me = G2SignedIn.signIn(server, "13800000001", 99);
        bob = server.store.addUser("bob", "13800000002", "secret2");
    }

    /**
     * Every lookup goes through the list with id coupon_list_rv in whichever activity is passed,
     * so row works on the fans screen as well.
     */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.coupon_list_rv);
    }

    /** the row of the list showing this text in the view of that id */
    static View row(Activity activity, int id, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void followARecommendedUserThenSeeThemInTheFollowAndFansLists() {
        Activity screen = Screens.start(Screens.intent(SCREEN));
        Loop.until(() -> row(screen, R.id.title_tv, "bob") != null);
        TextView button = row(screen, R.id.title_tv, "bob").findViewById(R.id.btn_follow_status);
        assertEquals("+ 关注", button.getText().toString());

        button.performClick();
        // The wait finds bob's row again on each check instead of reading the earlier button, and
        // ends once the label reads as followed.
        Loop.until(() -> "已关注".contentEquals(((TextView) row(screen, R.id.title_tv, "bob")
                .findViewById(R.id.btn_follow_status)).getText()));
        // The follow is also confirmed on the server side, not only in the label.
        assertTrue(FollowApi.current.follows(me.id, bob.id));
        // With this single follow, bob's fan count reads 1.
        assertEquals("粉丝 1", ((TextView) row(screen, R.id.title_tv, "bob").findViewById(R.id.rec_fans_tv)).getText().toString());

        // my follow list (list type 1), as the mine page and my own page open it
        Activity follows = Screens.start(Screens.intent(FANS).putExtra("list_type", 1).putExtra("see_id", "" + me.id));
        Loop.until(() -> row(follows, R.id.fan_nick_tv, "bob") != null);
        assertEquals("已关注", ((TextView) row(follows, R.id.fan_nick_tv, "bob").findViewById(R.id.btn_fan_status)).getText().toString());

        // bob's fans (list type 0), as his page opens it
        Activity fans = Screens.start(Screens.intent(FANS).putExtra("list_type", 0).putExtra("see_id", "" + bob.id));
        Loop.until(() -> row(fans, R.id.fan_nick_tv, "photo1") != null);
    }

    @Test
    public void followingAgainUnfollows() {
        // The follow exists before the screen opens, so the button starts in the followed state.
        FollowApi.current.follow(me.id, bob.id);
        Activity screen = Screens.start(Screens.intent(SCREEN));
        Loop.until(() -> row(screen, R.id.title_tv, "bob") != null);
        TextView button = row(screen, R.id.title_tv, "bob").findViewById(R.id.btn_follow_status);
        assertEquals("已关注", button.getText().toString());

        button.performClick();
        // There are two waits: first for the server to drop the follow, then for the label to turn
        // back.
        Loop.until(() -> !FollowApi.current.follows(me.id, bob.id));
        Loop.until(() -> "+ 关注".contentEquals(((TextView) row(screen, R.id.title_tv, "bob")
                .findViewById(R.id.btn_follow_status)).getText()));
    }

    @Test
    public void loggedOutAFollowOpensTheLoginScreen() {
        // saveLogin(false) marks the app signed out, even though setUp signed the user in through
        // the server.
        com.telbelio.app.ahuitu.GlobalParam.gGlobalParam.saveLogin(false);
        Activity screen = Screens.start(Screens.intent(SCREEN));
        Loop.until(() -> row(screen, R.id.title_tv, "bob") != null);
        row(screen, R.id.title_tv, "bob").findViewById(R.id.btn_follow_status).performClick();
        Intent next = Screens.next(screen);
        assertEquals("com.telbelio.app.ahuitu.baseproject.login.LoginActivity", next.getComponent().getClassName());
        // The login screen opens and no follow is made.
        assertFalse(FollowApi.current.follows(me.id, bob.id));
    }

    @Test
    public void afterAFailedFirstLoadAPullLoadsTheUsers() {
        // Requests under the recommended users path fail until the list is cleared; waiting for
        // the spinner to stop ensures the failed load has ended first.
        server.failPaths.add("api2/recusers/");
        Activity screen = Screens.start(Screens.intent(SCREEN));
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeLayout);
        Loop.until(() -> !refresh.isRefreshing());

        server.failPaths.clear();
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        Loop.until(() -> row(screen, R.id.title_tv, "bob") != null);
    }
}
