/*
 * Checks the picture detail screen, which is resolved by class name through Screens and opened
 * with a work id. setUp starts the stub server and stores an author and one published work,
 * "lake"; open() then shows that work. The first test waits for the title and author to load. It
 * then taps favourite and expects a record both on the server and in the local PicFavorite table,
 * and finally taps the message button and inspects the chat intent. The second test makes the
 * picture-detail request fail and expects a toast and no favourite.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.gen.DaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The third generation's picture detail, opened with the picture's id in the "imgID" extra. It
 * waits for the chat, topic and search screens it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgDetailActivityTest {
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.detail.ImgDetailActivity";

    private StubServer server;
    private Store.User author;
    private Store.Work lake;

    @Before
    public void setUp() throws Exception {
        // Registers the screen's name with Screens before any intent for it is built in open().
        Screens.type(SCREEN);
        server = StubServer.start();
        author = server.store.addUser("author", "13800000009", "secret9");
        lake = new Store.Work();
        lake.id = Store.newId();
        lake.userId = author.id;
        // The code ends with the work's own id, so two works with distinct ids never share a code.
        lake.code = "20250101" + lake.id;
        lake.state = "published";
        lake.info.put("name", "lake");
        lake.info.put("price", 30);
        server.store.works.add(lake);
    }

    private Activity open() {
        // The id goes in as a String, e.g. id 12 becomes "12", since the extra is read as text.
        return Screens.start(Screens.intent(SCREEN).putExtra("imgID", "" + lake.id));
    }

    @Test
    public void favouritesThePictureAndOpensTheChatWithItsAuthor() {
        // Signed in before open(), so the favourite below is recorded for this user.
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Activity activity = open();
        TextView title = activity.findViewById(R.id.topic_detail_title_tv);
        // The title is only checked after the wait, because it fills in once the detail response
        // has arrived.
        Loop.until(() -> "lake".contentEquals(title.getText()));
        assertEquals("author", ((TextView) activity.findViewById(R.id.topic_detail_author_tv)).getText().toString());

        activity.findViewById(R.id.collect_layout).performClick();
        // Waits on both the server list and the local table, so neither assertion below runs
        // before its write lands.
        Loop.until(() -> !server.store.favorites.isEmpty()
                && !DaoManager.getInstance().getDaoSession().getPicFavoriteDao().loadAll().isEmpty());
        Store.Favorite f = server.store.favorites.get(0);
        assertEquals(me.id, f.userId);
        assertEquals(lake.id, f.workId);

        activity.findViewById(R.id.p2p_letter_btn).performClick();
        Intent chat = Screens.next(activity);
        assertEquals("com.telbelio.app.ahuitu.ui.chat.ChatActivity", chat.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check instead of matching.
        assertEquals(author.id, chat.getIntExtra("userid", -1));
        assertEquals("author", chat.getStringExtra("nickname"));
    }

    @Test
    public void aServerErrorIsTold() {
        // Any request whose path matches this entry is answered with an error.
        server.failPaths.add("api2/picdetail/");
        open();
        Loop.until(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.favorites.size());
    }
}
