/*
 * Drives the talk detail screen with a HotTalk built by hand, as a caller would hand it over,
 * against a stub server seeded with one talk and two graphics, the older of which gets one praise.
 * The tests lay out the whole window and collect graphic titles from whichever list is visible.
 * They expect newest first on the first tab and praised first after the pager moves to its second
 * tab. Joining is checked twice: signed in it leads to the album with the talk's id and name,
 * signed out to the login screen.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.model.bean.HotTalk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** A talk opened with the talk its caller hands over: its header, its latest and hottest graphics, joining it. */
@RunWith(RobolectricTestRunner.class)
public class GHTalkDetailActivityTest {
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.tabdiscover.talk.GHTalkDetailActivity";

    private StubServer server;
    private G2TabsApi.Talk talk;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Store.User ann = server.store.addUser("ann", "13800000009", "secret");
        talk = G2TabsApi.current.addTalk("秋日", "ann");
        G2TabsApi.Graphic older = G2TabsApi.current.addGraphic(ann, talk, "落叶");
        G2TabsApi.current.addGraphic(ann, talk, "银杏");
        // The praise goes to the older graphic so the two orders differ: by time "银杏", added
        // second, comes first, while by praises "落叶" does.
        older.praises.add(ann.id);
    }

    private void open() {
        // The long talk id is cast to int for the HotTalk constructor, and the id and the title
        // each fill two of its slots; the creator slot holds "ann", which the header later shows.
        HotTalk hot = new HotTalk((int) talk.id, talk.title, "", "秋天的照片", "ann", (int) talk.id, 1, talk.title);
        screen = Screens.start(Screens.intent(SCREEN).putExtra("hottalk", hot));
    }

    /** titles of the graphic rows shown now, in order */
    private List<String> shown() {
        // Measuring and laying out the decor view at a fixed 1080 by 1920 makes the RecyclerViews
        // create their rows and gives the visibility check in collect real bounds.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Walks the tree depth first. A RecyclerView that is shown and has a non-empty visible rect
     * adds its rows' titles and is not descended into, and any other ViewGroup is searched
     * through. A list whose bounds fall outside the window therefore adds nothing, so the result
     * reflects only the selected pager page.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof RecyclerView && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView t = rv.getChildAt(i).findViewById(R.id.graphic_title_tv);
                // Rows without a graphic title view add nothing to the list.
                if (t != null) {
                    out.add(t.getText().toString());
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheTalkWithItsLatestThenHottestGraphics() {
        open();
        // The creator line is read without any wait, so it must already be filled from the HotTalk
        // in the intent.
        assertEquals("创建者：ann", ((TextView) screen.findViewById(R.id.hottopic_creator_tv)).getText().toString());
        Loop.until(() -> shown().size() == 2);
        assertEquals("[银杏, 落叶]", shown().toString());

        assertEquals("最热", ((TabLayout) screen.findViewById(R.id.hottopic_tabs)).getTabAt(1).getText().toString());
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.hottopic_vp)).setCurrentItem(1, false);
        Loop.until(() -> "[落叶, 银杏]".equals(shown().toString()));
    }

    @Test
    public void joiningTheTalkPicksPicturesInTheAlbumForIt() {
        // Signing in through the server makes the join button go to the album; the last test skips
        // this and gets the login screen instead.
        G2SignedIn.signIn(server, "13800000001", 99);
        open();
        screen.findViewById(R.id.join_launch_tv).performClick();
        Intent album = Screens.next(screen);
        assertEquals("com.telbelio.app.ahuitu.ui.album.AlbumActivity", album.getComponent().getClassName());
        // Here the talk id is read back as a long extra, with 0 as the default when it is missing.
        assertEquals(talk.id, album.getLongExtra("subjectID", 0));
        assertEquals("秋日", album.getStringExtra("subjectName"));
    }

    @Test
    public void loggedOutJoiningOpensTheLoginScreen() {
        open();
        screen.findViewById(R.id.join_launch_tv).performClick();
        assertEquals("com.telbelio.app.ahuitu.baseproject.login.LoginActivity", Screens.next(screen).getComponent().getClassName());
    }
}
