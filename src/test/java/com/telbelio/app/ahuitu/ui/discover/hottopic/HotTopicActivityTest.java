/*
 * Checks a hot talk's screen, opened with a HotTalk built from a stub talk as the discover page's
 * list would build it. setUp stores "ann"'s talk "Autumn" with one graphic, "Leaves". It then
 * resolves the activity class through MainHost.built and starts it signed out. praiseCount() waits
 * for the latest-posts list to get its first row and returns that row's praise label. A signed-in
 * praise takes the count from 0 to 1, shows a toast and stores the user's id in the graphic's
 * praises. A signed-out praise starts the login screen and changes nothing.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A hot talk's page, opened with the intent the discover page's talk list builds. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicActivityTest {
    private StubServer server;
    private G2TabsApi.Graphic graphic;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Store.User author = server.store.addUser("ann", "13800000009", "secret");
        G2TabsApi.Talk talk = G2TabsApi.current.addTalk("Autumn", "ann");
        graphic = G2TabsApi.current.addGraphic(author, talk, "Leaves");

        HotTalk hotTalk = new HotTalk();
        // Cast because HotTalk takes an int id, while the stub talk's id is of a wider type.
        hotTalk.setId((int) talk.id);
        hotTalk.setTitle(talk.title);
        hotTalk.setCreater(talk.creator);
        hotTalk.setDesc(talk.desc);
        // One participant, matching the single graphic stored for this talk.
        hotTalk.setPartnum(1);
        Class<? extends Activity> cls = MainHost.built("com.telbelio.app.ahuitu.ui.discover.hottopic.HotTopicActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("hottalk", hotTalk);
        // The class is resolved by name and the activity is built with the intent before either
        // test runs, so it starts signed out in both.
        screen = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The latest posts, the first tab. */
    private RecyclerView latest() {
        return screen.findViewById(R.id.latest_rv);
    }

    private TextView praiseCount() {
        // Waits until the first tab's list exists and has a row, so callers can read row 0 safely.
        Loop.until(() -> latest() != null && latest().getChildCount() > 0);
        return latest().getChildAt(0).findViewById(R.id.praise_count_tv);
    }

    @Test
    public void showsTheTalksPostAndAPraiseCounts() {
        // The creator label is a fixed prefix followed by the talk's creator name.
        assertEquals("创建者：ann", ((TextView) screen.findViewById(R.id.hottopic_creator_tv)).getText().toString());
        // The user signs in only after the screen is built; the praise below still has to count
        // for this user.
        Store.User lens = MainHost.signIn(server, "lens");
        assertEquals("0", praiseCount().getText().toString());
        assertEquals("Leaves", ((TextView) latest().getChildAt(0).findViewById(R.id.graphic_title_tv)).getText().toString());

        latest().getChildAt(0).findViewById(R.id.praise_layout).performClick();
        // The count and the toast are both waited for, since both follow the server's answer.
        Loop.until(() -> "1".equals(praiseCount().getText().toString()));
        Loop.until(() -> "点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server keeps praises as a collection of user ids on the graphic.
        assertTrue(graphic.praises.contains(lens.id));
    }

    @Test
    public void signedOutAPraiseOpensTheLoginScreen() {
        // Called only for its wait, so that the first row exists before it is clicked.
        praiseCount();
        latest().getChildAt(0).findViewById(R.id.praise_layout).performClick();
        // Signed out, the praise starts the login screen instead of sending anything.
        assertEquals("com.telbelio.app.ahuitu.ui.login.LoginActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The count stays "0" and the server records no praise.
        assertEquals("0", praiseCount().getText().toString());
        assertTrue(graphic.praises.isEmpty());
    }
}
