/*
 * Opens another user's page from the extras mine_per_type, see_per_id and per_nick_name. It waits
 * until the fan count shows the follower set up in setUp, then checks the nickname, resume, follow
 * button and fans-list intent. One test rebuilds the user's own page with an ActivityController to
 * show that the resume editor fragment is gone afterwards. Another runs logged out and expects a
 * follow to open the login screen instead of adding a follow.
 */
package com.telbelio.app.ahuitu.ui.per;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.FollowApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page, opened with the intent UserNavigator builds: counts, follow, fans list. */
@RunWith(RobolectricTestRunner.class)
public class PerPageActivityTest {
    /**
     * Resolved through Screens from this string, both for intents and for the controller's
     * activity type.
     */
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.per.PerPageActivity";

    private StubServer server;
    private Store.User bob;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // bob's resume is what per_desc_tv must show.
        bob = server.store.addUser("bob", "13800000002", "secret2");
        bob.info.put("resume", "街头摄影师");
        Store.User carl = server.store.addUser("carl", "13800000003", "secret3");
        // carl follows bob, so the page starts at one fan; open() waits for exactly that count.
        FollowApi.current.follow(carl.id, bob.id);
    }

    /**
     * see_per_id is passed as a string built from bob's numeric id.
     */
    private Activity open() {
        Activity page = Screens.start(Screens.intent(SCREEN).putExtra("mine_per_type", 1)
                .putExtra("see_per_id", "" + bob.id).putExtra("per_nick_name", "bob"));
        // The fan count is the last thing the load fills in, so waiting on "粉丝 1" means the page
        // is ready.
        Loop.until(() -> "粉丝 1".contentEquals(text(page, R.id.per_fan_count)));
        return page;
    }

    /**
     * Returns the CharSequence so callers can use contentEquals without converting it first.
     */
    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    @Test
    public void followFromTheUsersPageCountsAFanAndTheFansListOpens() {
        // Sign in before open(), so the follow click reaches the server rather than the login
        // screen.
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Activity page = open();
        assertEquals("bob", text(page, R.id.per_nick_tv).toString());
        assertEquals("街头摄影师", text(page, R.id.per_desc_tv).toString());
        assertEquals("关注", text(page, R.id.per_focus_btn).toString());

        page.findViewById(R.id.per_focus_btn).performClick();
        // The follow adds me as a second fan; the label change and the stub's follows record are
        // checked after the count updates.
        Loop.until(() -> "粉丝 2".contentEquals(text(page, R.id.per_fan_count)));
        assertEquals("已关注", text(page, R.id.per_focus_btn).toString());
        assertTrue(FollowApi.current.follows(me.id, bob.id));

        // The fan count opens FansActivity with list_type 0 and see_id set to bob's id as a
        // string.
        page.findViewById(R.id.per_fan_count).performClick();
        Intent fans = Screens.next(page);
        assertEquals("com.telbelio.app.ahuitu.ui.fans.FansActivity", fans.getComponent().getClassName());
        assertEquals(0, fans.getIntExtra("list_type", -1));
        assertEquals("" + bob.id, fans.getStringExtra("see_id"));
    }

    @Test
    public void theResumeEditorOfOnesOwnPageClosesWhenTheScreenIsRebuilt() {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        me.info.put("resume", "风光摄影");
        // A controller is kept so recreate() can be called; see_per_id is the signed-in user's own
        // id.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Screens.type(SCREEN), Screens.intent(SCREEN)
                .putExtra("mine_per_type", 1).putExtra("see_per_id", "" + me.id).putExtra("per_nick_name", "photo1")).setup();
        Loop.until(() -> "风光摄影".contentEquals(text(c.get(), R.id.per_desc_tv)));
        // Clicking the resume opens an editor fragment under the tag "custom".
        G2SignedIn.click(c.get().findViewById(R.id.per_desc_tv));
        assertNotNull(((FragmentActivity) c.get()).getSupportFragmentManager().findFragmentByTag("custom"));

        c.recreate();
        // Idling the main looper runs the fragment work posted by recreate before the tag is
        // looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((FragmentActivity) c.get()).getSupportFragmentManager().findFragmentByTag("custom"));
    }

    @Test
    public void loggedOutAFollowOpensTheLoginScreen() {
        // No sign-in here, and the saved login is set false, so the page is opened logged out.
        GlobalParam.gGlobalParam.saveLogin(false);
        Activity page = open();
        page.findViewById(R.id.per_focus_btn).performClick();
        assertEquals("com.telbelio.app.ahuitu.baseproject.login.LoginActivity", Screens.next(page).getComponent().getClassName());
        // Only carl's follow from setUp may exist, so the logged-out click added none.
        assertFalse(FollowApi.current.follows.size() > 1);
    }
}
