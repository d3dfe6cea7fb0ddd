/*
 * Tests the in-review tab of the works screen against the stub server, where the user has two
 * works in review and one unpublished. showTab builds the main activity, adds the tab and marks it
 * visible. shows polls for an exact number of laid-out rows, and listRequests counts the tab's
 * list fetches. Together these show whether a resume reused the local PicVerify cache or asked the
 * server again. Backdating the cached rows' add dates past three minutes is what brings a new
 * fetch.
 */
package com.telbelio.app.ahuitu.ui.showreel.needprocess;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;
import com.telbelio.app.ahuitu.ui.showreel.G2SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.G2WorksApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The "in review" tab of my works, hosted in the main screen: the server's list and its local cache. */
@RunWith(RobolectricTestRunner.class)
public class NeedProcessPresenterTest {
    private StubServer server;
    private Store.User alice;
    /**
     * Kept so a test can pause and resume the activity after showTab.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        alice = G2SignIn.as(server, "alice", "13800000001");
        G2WorksApi.addWork(server.store, alice, "review", "海边日落");
        G2WorksApi.addWork(server.store, alice, "review", "城市夜景");
        // An unpublished work, which the in-review list must leave out.
        G2WorksApi.addWork(server.store, alice, "unpublished", "还没提交");
    }

    private NeedProcessPresenter tab;

    private RecyclerView showTab() {
        main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // tab is set only here, so shows and every test that reads tab need showTab to run first.
        tab = MainHost.add(main.get(), new NeedProcessPresenter());
        // the main screen's pager makes its page visible
        tab.setUserVisibleHint(true);
        return tab.getView().findViewById(R.id.np_rv);
    }

    private boolean shows(RecyclerView list, int rows) {
        // Lays the tab out before counting, since the list adds its child views only during
        // layout.
        MainHost.layout(tab);
        // A null adapter means the list is not bound yet; the count must match exactly, so
        // shows(list, 2) is false once a third row appears.
        return list.getAdapter() != null && list.getChildCount() == rows;
    }

    private long listRequests() {
        // Counts GET requests for this user's review list; the prefix includes the user id.
        return server.requests.stream().filter(r -> r.startsWith("GET api2/reviewpic/" + alice.id)).count();
    }

    @Test
    public void showsTheWorksTheServerHoldsInReview() {
        RecyclerView list = showTab();
        Loop.until(() -> shows(list, 2));
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.work_id)).getText().toString());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("海边日落", "城市夜景")), names);
    }

    @Test
    public void theCachedListIsFetchedAgainOnlyAfterThreeMinutes() {
        RecyclerView list = showTab();
        Loop.until(() -> shows(list, 2));
        assertEquals(1, listRequests());
        // Adds a third review work on the server only; the tab can show it only after fetching
        // again.
        G2WorksApi.addWork(server.store, alice, "review", "山峰云海");

        // A pause and resume well within three minutes must reuse the cache.
        main.pause().resume();
        // Holds the check for at least a second, so a refetch, had one been made, would have time
        // to arrive before the count is read.
        long settled = System.currentTimeMillis() + 1000;
        Loop.until(() -> System.currentTimeMillis() > settled && shows(list, 2));
        assertEquals(1, listRequests());
        assertEquals(2, list.getAdapter().getItemCount());

        // the cached rows were fetched more than three minutes ago
        PicVerifyDao dao = DaoManager.getInstance().getDaoSession().getPicVerifyDao();
        List<PicVerify> cached = dao.queryBuilder().where(PicVerifyDao.Properties.State.eq("3")).list();
        // 181000 ms is three minutes plus one second, so the new add date falls just past the
        // three-minute limit; it is written as text in yyyy-MM-dd HH:mm:ss form.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 181000));
        for (PicVerify p : cached) {
            p.setPic_adddate(old);
        }
        // Writes all the backdated rows back in one transaction.
        dao.updateInTx(cached);
        main.pause().resume();
        // This fetch brings back the third work added earlier.
        Loop.until(() -> shows(list, 3));
        // Exactly one more list request than before.
        assertEquals(2, listRequests());
    }

    @Test
    public void aServerErrorShowsTheRetryViewAndARetryLoadsTheList() {
        // Makes the review list request fail, so the tab shows its retry view.
        server.failPaths.add("api2/reviewpic/");
        RecyclerView list = showTab();
        // Waits for the retry view to appear in the tab's layout.
        Loop.until(() -> tab.getView().findViewById(R.id.refresh_tv) != null);
        // The failed fetch leaves the adapter bound but empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // Clearing failPaths lets the retry's request succeed.
        server.failPaths.clear();
        tab.getView().findViewById(R.id.refresh_tv).performClick();
        Loop.until(() -> shows(list, 2));
    }
}
