/*
 * Checks the favourites list screen against a stub server seeded with two published works that the
 * signed-in user has favourited. Both rows should appear. Removing the first row through its more
 * menu should delete that favourite on the server and from the list. A failed removal should leave
 * both in place. setUp signs in and seeds the store before each test, open starts the screen,
 * shown reads the row texts, and removeFirst works the first row's popup menu.
 */
package com.telbelio.app.ahuitu.ui.collect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        user = G2SignedIn.signIn(server, "13800000001", 99);
        // Each favorite call adds a work and a favourite that points at it, so the screen starts
        // with two entries.
        favorite(work("西湖晨光"));
        favorite(work("山间小路"));
    }

    private void favorite(Store.Work w) {
        Store.Favorite f = new Store.Favorite();
        f.id = server.store.newId();
        f.userId = user.id;
        f.workId = w.id;
        server.store.favorites.add(f);
    }

    private Store.Work work(String name) {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        // The works belong to user 9, not to the signed-in user.
        w.userId = 9;
        // The code joins a fixed prefix to the new id, e.g. id 12 gives "2024050112".
        w.code = "20240501" + w.id;
        w.state = "published";
        w.info.put("name", name);
        w.info.put("price", 30);
        server.store.works.add(w);
        return w;
    }

    /** from the mine tab's favourites entry */
    private Activity open() {
        Intent intent = new Intent(app, G2SignedIn.screen("com.telbelio.app.ahuitu.ui.collect.CollectActivity"));
        return Robolectric.buildActivity(G2SignedIn.screen(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static List<String> shown(Activity a) {
        return AccountActivityTest.rows((RecyclerView) a.findViewById(R.id.collect_ry));
    }

    /** "取消收藏" (the first entry) in the more menu of the first row */
    private static void removeFirst(Activity a) {
        ((RecyclerView) a.findViewById(R.id.collect_ry)).getChildAt(0).findViewById(R.id.collect_more_iv).performClick();
        // The popup menu is reached through the activity's private viewDelegate field, read by
        // reflection.
        CollectView view = ReflectionHelpers.getField(a, "viewDelegate");
        ((ListView) view.popupMenu.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
    }

    @Test
    public void favouritesListedAndOneRemoved() {
        Activity a = open();
        Loop.until(() -> shown(a).size() == 2);
        // The test does not fix the order of the two rows, so it keeps whichever name came first
        // and later checks that this name is gone.
        String first = shown(a).get(0);
        assertTrue(first.contains("山间小路") || first.contains("西湖晨光"));
        removeFirst(a);
        Loop.until(() -> shown(a).size() == 1);
        // One favourite left in the store shows the removal reached the server, not only the list.
        assertEquals(1, server.store.favorites.size());
        assertTrue(!shown(a).get(0).contains(first.contains("山间小路") ? "山间小路" : "西湖晨光"));
    }

    @Test
    public void aFailedRemovalKeepsTheFavourite() {
        Activity a = open();
        Loop.until(() -> shown(a).size() == 2);
        // From here on, every request to this path fails, so the delete call gets an error.
        server.failPaths.add("api2/delfavorite/");
        removeFirst(a);
        // String.valueOf turns a missing toast text into "null", so the wait keeps polling instead
        // of throwing.
        Loop.until(() -> app.getString(R.string.str_net_error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, shown(a).size());
        assertEquals(2, server.store.favorites.size());
    }
}
