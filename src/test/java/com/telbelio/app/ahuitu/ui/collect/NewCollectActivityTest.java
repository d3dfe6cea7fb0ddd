/*
 * Exercises the two-tab collection screen, whose pages are a photo fragment and a graphic
 * fragment, each with its own list. page finds a tab's fragment view, and rows reads its row
 * texts. rows returns an empty list until the fragment exists, so polling can start before the
 * tabs load. collectBoth seeds one favourited picture in the store and two graphics, only one of
 * which holds the user's id in its favourites. The tests check the listing, the detail screen each
 * row opens, cancelling from each tab, and the empty layout shown when nothing comes back.
 */
package com.telbelio.app.ahuitu.ui.collect;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;
import com.telbelio.app.ahuitu.ui.collect.frag.GraphicCollectFragment;
import com.telbelio.app.ahuitu.ui.collect.frag.PhotoCollectFragment;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.detail.image.SociableImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewCollectActivityTest {
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = G2SignedIn.signIn(server, "13800000001", 99);
    }

    private NewCollectActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCollectActivity.class);
        return Robolectric.buildActivity(NewCollectActivity.class, intent).setup().get();
    }

    private static View page(NewCollectActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type, or null when none is
        // attached yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static List<String> rows(NewCollectActivity a, Class<? extends Fragment> type) {
        View page = page(a, type);
        // Returning an empty list while the page is missing lets Loop.until keep polling instead
        // of failing on null.
        return page == null ? Collections.<String>emptyList()
                : AccountActivityTest.rows((RecyclerView) page.findViewById(R.id.collect_ry));
    }

    /** a picture and a graphic the user collected, and a graphic not collected */
    private G2TabsApi.Graphic collectBoth() {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        w.userId = 9;
        w.code = "20240501" + w.id;
        w.state = "published";
        w.info.put("name", "西湖晨光");
        server.store.works.add(w);
        Store.Favorite f = new Store.Favorite();
        f.id = server.store.newId();
        f.userId = user.id;
        f.workId = w.id;
        server.store.favorites.add(f);
        Store.User author = server.store.addUser("author", "13800000009", "secret9");
        G2TabsApi.Graphic g = G2TabsApi.current.addGraphic(author, null, "山居图文");
        g.favorites.add(user.id);
        // A second graphic without the user's id, so a single graphic row shows the page lists
        // only collected graphics.
        G2TabsApi.current.addGraphic(author, null, "没收藏的");
        return g;
    }

    @Test
    public void bothKindsListed() {
        collectBoth();
        NewCollectActivity a = open();
        // Each page loads on its own, so each count is awaited separately.
        Loop.until(() -> rows(a, PhotoCollectFragment.class).size() == 1);
        assertTrue(rows(a, PhotoCollectFragment.class).get(0).contains("西湖晨光"));
        Loop.until(() -> rows(a, GraphicCollectFragment.class).size() == 1);
        // The graphic row's whole text must equal its title, while the photo row only has to
        // contain the name.
        assertEquals("山居图文", rows(a, GraphicCollectFragment.class).get(0));
    }

    /** taps the row's picture and picks "取消收藏" from the options */
    private static void cancel(NewCollectActivity a, Class<? extends Fragment> type) {
        rows(a, type); // lays the list out
        ((RecyclerView) page(a, type).findViewById(R.id.collect_ry)).getChildAt(0).findViewById(R.id.item_collect_iv).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
    }

    @Test
    public void aRowOpensItsDetailAndCancellingRemovesTheFavourite() {
        G2TabsApi.Graphic g = collectBoth();
        // The seeded picture is the only favourite in the store, so its workId is the id the
        // detail intent should carry.
        long picId = server.store.favorites.get(0).workId;
        NewCollectActivity a = open();
        Loop.until(() -> rows(a, PhotoCollectFragment.class).size() == 1 && rows(a, GraphicCollectFragment.class).size() == 1);

        ((RecyclerView) page(a, PhotoCollectFragment.class).findViewById(R.id.collect_ry)).getChildAt(0).performClick();
        // Clicking a row starts the detail screen, and Screens.next returns the intent that was
        // started.
        Intent detail = Screens.next(a);
        assertEquals(SociableImageActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as a string extra, e.g. 15 becomes "15".
        assertEquals("" + picId, detail.getStringExtra("imgID"));
        ((RecyclerView) page(a, GraphicCollectFragment.class).findViewById(R.id.collect_ry)).getChildAt(0).performClick();
        detail = Screens.next(a);
        assertEquals(GraphicsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + g.id, detail.getStringExtra("graphicID"));

        cancel(a, PhotoCollectFragment.class);
        // Waits until the store holds no favourites and the photo page's list is empty, so the
        // removal is seen on both the server and the screen.
        Loop.until(() -> server.store.favorites.isEmpty() && rows(a, PhotoCollectFragment.class).isEmpty());
        cancel(a, GraphicCollectFragment.class);
        // Graphic favourites are kept on the graphic itself, so cancelling must remove the user's
        // id from that set.
        Loop.until(() -> !g.favorites.contains(user.id) && rows(a, GraphicCollectFragment.class).isEmpty());
    }

    @Test
    public void nothingCollectedShowsTheEmptyLayout() {
        // Only the graphic favourites request fails; the photo page is empty simply because no
        // favourites were seeded.
        server.failPaths.add("api2/favgraphics/");
        NewCollectActivity a = open();
        // The graphic page is null-checked first because its fragment may not be attached when
        // polling begins.
        Loop.until(() -> page(a, GraphicCollectFragment.class) != null
                && page(a, GraphicCollectFragment.class).findViewById(R.id.empty_collect_layout).getVisibility() == View.VISIBLE);
        Loop.until(() -> page(a, PhotoCollectFragment.class).findViewById(R.id.empty_collect_layout).getVisibility() == View.VISIBLE);
    }
}
