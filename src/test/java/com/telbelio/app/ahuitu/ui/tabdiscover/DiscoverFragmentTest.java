/*
 * Checks the discover page inside the main screen against a stub server. One user, one talk and
 * one graphic of that talk are seeded, the page is added to a started main activity, and the test
 * waits until both the graphics list and the hot-talk strip have rows. It then taps the first talk
 * and the graphic row and reads the intents the main activity recorded, checking each target
 * screen and the id it carries.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The third generation's discover page hosted in the main screen: hot talks above the graphics. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void showsTheTalksAndGraphicsAndOpensThem() throws Exception {
        StubServer server = StubServer.start();
        Store.User ann = server.store.addUser("ann", "13800000009", "secret");
        G2TabsApi.Talk talk = G2TabsApi.current.addTalk("秋日", "ann");
        G2TabsApi.Graphic graphic = G2TabsApi.current.addGraphic(ann, talk, "落叶");
        MainActivity main = MainHost.start();
        Fragment page = MainHost.add(main, MainHost.page("com.telbelio.app.ahuitu.ui.tabdiscover.DiscoverFragment"));
        RecyclerView list = page.getView().findViewById(R.id.home_rv);
        // The page is laid out again inside the condition on every check, because RecyclerView and
        // LinearLayout children only exist once measured and laid out. The talks view is looked up
        // anew each time and may still be null.
        Loop.until(() -> {
            MainHost.layout(page);
            LinearLayout talks = page.getView().findViewById(R.id.discover_talks_ll);
            return list.getChildCount() > 1 && talks != null && talks.getChildCount() > 0;
        });
        // The graphic is read from row 1, not row 0, which is why the wait asks for more than one
        // child.
        assertEquals("落叶", ((TextView) list.getChildAt(1).findViewById(R.id.graphic_title_tv)).getText().toString());

        TextView talkView = (TextView) ((LinearLayout) page.getView().findViewById(R.id.discover_talks_ll)).getChildAt(0);
        assertEquals("#秋日#", talkView.getText().toString());
        talkView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.tabdiscover.talk.GHTalkDetailActivity", open.getComponent().getClassName());
        // The talk travels as a serialized HotTalk under "hottalk", so its id is compared through
        // getId rather than as a plain extra.
        assertEquals(talk.id, ((HotTalk) open.getSerializableExtra("hottalk")).getId());

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity", detail.getComponent().getClassName());
        // Concatenating with the empty string turns the numeric graphic id into the string form
        // the "graphicID" extra holds.
        assertEquals("" + graphic.id, detail.getStringExtra("graphicID"));
    }
}
