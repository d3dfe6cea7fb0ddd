/*
 * Hosts the home page in the main screen against a stub server and checks its two lists. A
 * signed-in user follows bob, who has one work. That work must appear on the recommend list, open
 * the image detail on tap, and show bob as its author on the follow tab. Signed out, the follow
 * tab shows a login entry that opens the login screen. Both tests go through open, which starts a
 * shown main activity, adds the page and marks it user-visible.
 */
package com.telbelio.app.ahuitu.ui.tabhome;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** The third generation's home page (follow and recommend pages) hosted in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String PAGE = "com.telbelio.app.ahuitu.ui.tabhome.HomeFragment";

    private StubServer server;
    private MainActivity main;
    private Fragment home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    private void open() {
        main = MainHost.startShown();
        home = MainHost.add(main, MainHost.page(PAGE));
        home.setUserVisibleHint(true);
    }

    /** the list row (of the list with that id) showing text in the view of that id */
    private View row(int listId, int id, String text) {
        MainHost.layout(home);
        for (View list : lists(home.getView(), listId, new java.util.ArrayList<View>())) {
            // The cast assumes each view with that id is a RecyclerView.
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View v = rv.getChildAt(i).findViewById(id);
                if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Collects, depth first, every view whose id equals id, appending to out and returning it so
     * the call can sit inside a for-each header.
     */
    private static java.util.List<View> lists(View v, int id, java.util.List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                lists(((android.view.ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    @Test
    public void recommendedWorksShowFirstAndAFollowedUsersWorkOnTheFollowPage() {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User bob = server.store.addUser("bob", "13800000002", "secret2");
        MainHost.work(server, bob, "晨雾");
        FollowApi.current.follow(me.id, bob.id);
        open();
        // The row lookup inside the condition lays the page out again on every check.
        Loop.until(() -> row(R.id.discover_fm_rv, R.id.recommend_name_tv, "晨雾") != null);

        row(R.id.discover_fm_rv, R.id.recommend_name_tv, "晨雾").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.detail.image.SociableImageActivity", detail.getComponent().getClassName());

        ((TabLayout) home.getView().findViewById(R.id.hot_tl)).getTabAt(0).select();
        Loop.until(() -> row(R.id.discover_follow_rv, R.id.feed_title_tv, "晨雾") != null);
        assertEquals("bob", ((TextView) row(R.id.discover_follow_rv, R.id.feed_title_tv, "晨雾")
                .findViewById(R.id.feed_nick_tv)).getText().toString());
    }

    @Test
    public void loggedOutTheFollowPageOffersTheLogin() {
        open();
        ((TabLayout) home.getView().findViewById(R.id.hot_tl)).getTabAt(0).select();
        // The login entry is looked up afresh on each check because it may be absent at first;
        // isShown also requires every ancestor to be visible.
        Loop.until(() -> {
            MainHost.layout(home);
            View login = home.getView().findViewById(R.id.login_click_tv);
            return login != null && login.isShown();
        });
        home.getView().findViewById(R.id.login_click_tv).performClick();
        assertEquals("com.telbelio.app.ahuitu.baseproject.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
