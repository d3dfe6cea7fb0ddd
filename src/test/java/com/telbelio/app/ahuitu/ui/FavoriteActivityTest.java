/*
 * Drives the favourites screen under Robolectric against a stub server. Each test signs lily in
 * with two favourited works owned by tom, runs the splash fetch, opens the screen and waits for
 * its pull list to fill. The tests check row contents and the delete mode that the right title
 * button toggles, the detail intent a row tap starts, and a pull-down refresh that picks up a
 * favourite added afterwards. Rows are read through the pull list's adapter, which counts two
 * positions besides the favourites, so position 1 holds the newest favourite.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stub.server.MessageApi;
import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    /**
     * Started fresh by each setUp; its store holds the users and works, and MessageApi.current
     * holds the favourites.
     */
    private StubServer server;
    private Store.User lily;
    private FavoriteActivity screen;
    private ListView list;

    /**
     * Signing out after every test stops the shared polling thread from asking under this login,
     * as G1LoginState.signOut requires.
     */
    @After
    public void tearDown() {
        G1LoginState.signOut();
    }

    /**
     * Builds a published work of owner with a new store id, a code made of a fixed prefix plus
     * that id, a file name from the title, and name and price in its info map, then adds it to the
     * store; a price of 220 is shown as ￥220.
     */
    private Store.Work work(Store.User owner, String title, long price) {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        w.userId = owner.id;
        w.code = "20240501" + w.id;
        w.fileName = title + ".jpg";
        w.state = "published";
        w.info.put("name", title);
        w.info.put("price", price);
        server.store.works.add(w);
        return w;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        lily = server.store.addUser("lily", "13800000001", "pw1");
        Store.User tom = server.store.addUser("tom", "13800000002", "pw2");
        // Favourites are added oldest first, so the second work is the newest and lands at row
        // position 1.
        MessageApi.current.addFavorite(lily, work(tom, "晨雾", 300));
        MessageApi.current.addFavorite(lily, work(tom, "江岸", 220));
        // signIn must come before splashFetch, and both before the screen is built, so the fetched
        // favourites are already stored when it opens.
        G1LoginState.signIn(lily);
        G1LoginState.splashFetch();
        // the intent AccountFragment builds
        screen = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(GlobalParam.gGlobalParam, FavoriteActivity.class)).setup().get();
        list = ((PullToRefreshListView) screen.findViewById(R.id.lvfavorite)).getRefreshableView();
        // A count above 2 means at least one favourite row besides the two fixed positions;
        // without this wait the rows would be read before the fetch answered.
        Loop.until(() -> list.getAdapter().getCount() > 2);
    }

    /**
     * Passes no recycled view, so each call builds a row from the adapter's current data.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listedAndOneRemoved() {
        // header and footer of the pull list around the favourites, newest first
        assertEquals(2, list.getAdapter().getCount() - 2);
        assertEquals("江岸", ((TextView) row(1).findViewById(R.id.collect_title_tv)).getText().toString());
        assertEquals("￥220", ((TextView) row(1).findViewById(R.id.collection_price_tv)).getText().toString());
        // Outside delete mode each row's delete icon is hidden.
        assertEquals(View.GONE, row(1).findViewById(R.id.collect_more_iv).getVisibility());

        // The first tap enters delete mode, relabels the button to the finish string, and shows
        // the icon on every row.
        screen.findViewById(R.id.btnright).performClick();
        assertEquals(screen.getString(R.string.str_finish), ((TextView) screen.findViewById(R.id.btnright)).getText().toString());
        View delete = row(1).findViewById(R.id.collect_more_iv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The row goes only after the server answers; 1 + 2 is the one remaining favourite plus
        // the two fixed positions.
        Loop.until(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("晨雾", ((TextView) row(1).findViewById(R.id.collect_title_tv)).getText().toString());
        // The server side is checked as well, and only the older work is left under the key
        // picname.
        List<Map<String, Object>> left = MessageApi.current.favoritesOf(lily.id);
        assertEquals(1, left.size());
        assertEquals("晨雾", left.get(0).get("picname"));
    }

    @Test
    public void aFavouriteOpensItsPicture() {
        View first = row(1);
        // Each row's tag is a String array whose element 1 is the picture id that the detail
        // intent must carry.
        String picid = ((String[]) first.getTag())[1];
        list.performItemClick(first, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(picid, detail.getStringExtra("picid"));
        assertEquals("江岸", detail.getStringExtra("ttitle"));
        // turl is the host string joined directly to the detail path and the picture id, with no
        // separator added.
        assertEquals(screen.getString(R.string.urlhost) + screen.getString(R.string.urlpicdetail) + picid,
                detail.getStringExtra("turl"));

        // in delete mode a tap on a row opens nothing
        screen.findViewById(R.id.btnright).performClick();
        // In delete mode the same item click starts no activity.
        list.performItemClick(row(1), 1, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aPullDownShowsTheFavouritesFetched() {
        // This favourite is added after the screen has loaded, so only a refresh can show it.
        Store.User ann = server.store.addUser("ann", "13800000003", "pw3");
        MessageApi.current.addFavorite(lily, work(ann, "雪峰", 500));
        // pulled down by a finger
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lvfavorite);
        // A down event at y 5, moves in 5-pixel steps up to 400, then an up event: a 395-pixel
        // drag that must start the list's refresh for the wait below to end.
        long now = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 5, 0));
        for (int y = 10; y <= 400; y += 5) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 400, 0));
        // 3 + 2 means all three favourites plus the two fixed positions.
        Loop.until(() -> list.getAdapter().getCount() == 3 + 2);
        // The new favourite is the newest, so it takes position 1.
        assertEquals("雪峰", ((TextView) row(1).findViewById(R.id.collect_title_tv)).getText().toString());
    }
}
