/*
 * Checks the discover page, hosted as a fragment in MainActivity through MainHost, against a stub
 * server with one talk and one graphic by "ann". setUp adds the page by class name and marks it
 * visible. It then lays the page out again and again until both the posts list and the hot-talk
 * list have rows. One test checks the banner dots and the post title, then clicks a talk and a
 * post and inspects the intents they start. The other feeds the fragment a praise result as if it
 * came back from the detail screen and waits for the row's count to change.
 */
package com.telbelio.app.ahuitu.ui.discover;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The discover page (banner, hot talks, posts) hosted in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPresenterTest {
    private StubServer server;
    private MainActivity main;
    private Fragment fragment;
    private G2TabsApi.Talk talk;
    private G2TabsApi.Graphic graphic;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Store.User author = server.store.addUser("ann", "13800000009", "secret");
        talk = G2TabsApi.current.addTalk("Autumn", "ann");
        graphic = G2TabsApi.current.addGraphic(author, talk, "Leaves");
        main = MainHost.start();
        fragment = MainHost.add(main, MainHost.page("com.telbelio.app.ahuitu.ui.discover.DiscoverPresenter"));
        // Marks the fragment as visible to the user, as when its tab is shown, before the wait
        // below for its lists.
        fragment.setUserVisibleHint(true);
        Loop.until(() -> {
            // Each pass lays the views out again, because a RecyclerView only creates child rows
            // for new data during a layout.
            MainHost.layout(fragment);
            // The post sits at child 1, so more than one child means it is shown. talks() is
            // checked for null first because that list may not exist yet.
            return posts().getChildCount() > 1 && talks() != null && talks().getChildCount() > 0;
        });
    }

    private RecyclerView posts() {
        return fragment.getView().findViewById(R.id.discover_fm_rv);
    }

    private RecyclerView talks() {
        return fragment.getView().findViewById(R.id.index_hotdeal_rv);
    }

    @Test
    public void showsTheServersTalkAndPostAndOpensThem() {
        // the banner's dots come with their own request
        Loop.until(() -> ((LinearLayout) fragment.getView().findViewById(R.id.ll_dot)).getChildCount() == 3);
        // Child 1 is the graphic's row, and its title comes from the graphic stored in setUp.
        assertEquals("Leaves", ((TextView) posts().getChildAt(1).findViewById(R.id.graphic_title_tv)).getText().toString());

        talks().getChildAt(0).performClick();
        // getNextStartedActivity takes the intents in order, so the talk click's intent is read
        // before the post is clicked.
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.discover.hottopic.HotTopicActivity", topic.getComponent().getClassName());
        // The talk arrives as a serialized HotTalk under "hottalk", and its id must match the
        // stored talk.
        assertEquals(talk.id, ((HotTalk) topic.getSerializableExtra("hottalk")).getId());

        posts().getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity", detail.getComponent().getClassName());
        // The graphic's id is passed as a String, e.g. 8 becomes "8".
        assertEquals("" + graphic.id, detail.getStringExtra("graphicID"));
    }

    @Test
    public void aPraiseGivenOnTheDetailScreenCountsOnReturn() {
        posts().getChildAt(1).performClick();
        // The result is delivered straight to the fragment, with the codes 600 and 1 and a "pra"
        // extra of 1, standing in for the detail screen's return.
        fragment.onActivityResult(600, 1, new Intent().putExtra("pra", 1));
        Loop.until(() -> {
            // Layout is run again on each pass so the row is bound again and shows the new count.
            MainHost.layout(fragment);
            return "1".equals(((TextView) posts().getChildAt(1).findViewById(R.id.praise_count_tv)).getText().toString());
        });
    }
}
