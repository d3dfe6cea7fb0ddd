/*
 * Runs the topic sets list against a stub server seeded with one topic, whose stop time is 5, and
 * one published work attached to it, then follows the topic into its detail. openTopic is the
 * shared path: wait for the topic row, check its deadline label, tap it, check the recorded
 * intent, then start that intent and wait for the work row. Three tests build on it to check the
 * introduction and author, and joining when signed in or out. A fourth makes the first topics
 * request fail and checks that a refresh still loads them.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;
import stub.server.StubServer;
import stub.server.TopicsApi;

import static org.junit.Assert.assertEquals;

/** The topic sets list the server's topics; a topic opens its detail, which lists the topic's works. */
@RunWith(RobolectricTestRunner.class)
public class TopicSetsActivityTest {
    private static final String SETS = "com.telbelio.app.ahuitu.ui.tabdiscover.topic.TopicSetsActivity";

    private StubServer server;
    private TopicsApi.Topic topic;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Store.User ann = server.store.addUser("ann", "13800000009", "secret");
        topic = TopicsApi.current.addTopic("城市夜色", "拍下你的城市夜景");
        // A stoptime of 5 is what the row must render as the remaining-days label checked in
        // openTopic.
        topic.stoptime = 5;
        // The work is added both to the store and to the topic's works, with its name under "name"
        // in the info map and ann as owner, whose nick later shows as the row's author.
        Store.Work work = new Store.Work();
        work.id = Store.newId();
        work.userId = ann.id;
        work.state = "published";
        work.info.put("name", "外滩灯火");
        server.store.works.add(work);
        topic.works.add(work);
    }

    /** lays the screen out and finds the list row showing text in the view of that id */
    static View row(Activity activity, int listId, int id, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // A missing view is returned as null, which fails instanceof and skips the row;
            // contentEquals compares the CharSequence without converting it to a String.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private Activity openTopic() {
        Activity sets = Screens.start(Screens.intent(SETS));
        // The row is looked up again after the wait rather than kept, because the condition
        // returns only a boolean.
        Loop.until(() -> row(sets, R.id.z_topic_list, R.id.topic_title_tv, "城市夜色") != null);
        View item = row(sets, R.id.z_topic_list, R.id.topic_title_tv, "城市夜色");
        assertEquals("距截稿:5 天", ((TextView) item.findViewById(R.id.remind_days_tv)).getText().toString());
        item.performClick();
        Intent detail = Screens.next(sets);
        assertEquals("com.telbelio.app.ahuitu.ui.tabdiscover.topic.TopicDetailActivity", detail.getComponent().getClassName());
        // The topic id is read back as an int extra, with 0 as the default for a missing one.
        assertEquals(topic.id, detail.getIntExtra("id", 0));
        // The recorded intent is started by the test itself, because Robolectric only records
        // started activities and does not launch them.
        Activity screen = Screens.start(detail);
        Loop.until(() -> row(screen, R.id.projectdetail_rv, R.id.pro_work_name_tv, "外滩灯火") != null);
        return screen;
    }

    @Test
    public void aTopicOfTheSetsOpensWithItsWorks() {
        Activity screen = openTopic();
        assertEquals("拍下你的城市夜景", ((TextView) screen.findViewById(R.id.pd_introduce_tv)).getText().toString());
        assertEquals("ann", ((TextView) row(screen, R.id.projectdetail_rv, R.id.pro_work_name_tv, "外滩灯火")
                .findViewById(R.id.home_author_tv)).getText().toString());
    }

    @Test
    public void joiningTheTopicPicksAPictureInTheAlbum() {
        G2SignedIn.signIn(server, "13800000001", 99);
        Activity screen = openTopic();
        G2SignedIn.click(screen.findViewById(R.id.pd_upload_btn));
        Intent album = Screens.next(screen);
        assertEquals("com.telbelio.app.ahuitu.ui.album.AlbumActivity", album.getComponent().getClassName());
        assertEquals(topic.id, album.getIntExtra("topicid", 0));
        assertEquals("城市夜色", album.getStringExtra("toptitle"));
    }

    @Test
    public void loggedOutJoiningOpensTheLoginScreen() {
        // saveLogin(false) marks the session signed out before the screen opens; no user is signed
        // in through the server in this test.
        GlobalParam.gGlobalParam.saveLogin(false);
        Activity screen = openTopic();
        G2SignedIn.click(screen.findViewById(R.id.pd_upload_btn));
        assertEquals("com.telbelio.app.ahuitu.baseproject.login.LoginActivity", Screens.next(screen).getComponent().getClassName());
    }

    @Test
    public void afterAFailedFirstLoadAPullLoadsTheTopics() {
        // Adding the topics path to failPaths makes the first load fail. Waiting for the spinner
        // to stop confirms that the screen has finished that attempt before the paths are cleared.
        server.failPaths.add("api2/topics");
        Activity sets = Screens.start(Screens.intent(SETS));
        SwipeRefreshLayout refresh = sets.findViewById(R.id.swipeLayout);
        Loop.until(() -> !refresh.isRefreshing());

        server.failPaths.clear();
        ((SwipeRefreshLayout.OnRefreshListener) sets).onRefresh();
        Loop.until(() -> row(sets, R.id.z_topic_list, R.id.topic_title_tv, "城市夜色") != null);
    }
}
