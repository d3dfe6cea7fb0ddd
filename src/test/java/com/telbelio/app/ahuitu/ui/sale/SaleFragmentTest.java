/*
 * Checks the newest-sales fragment inside a real main screen. sale() seeds the stub server with a
 * work and a sale, and show() attaches the fragment and waits for its first page. The tests then
 * read the list's rows, click an item, or force a refresh to fail.
 */
package com.telbelio.app.ahuitu.ui.sale;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;
import com.telbelio.app.ahuitu.ui.detail.PicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The newest sales, hosted in the main screen as the hot tab's pager hosts them. */
@RunWith(RobolectricTestRunner.class)
public class SaleFragmentTest {
    private StubServer server;
    private MainActivity main;
    private SaleFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        main = MainHost.start();
    }

    /**
     * All sales share one user named author. It is created on the first call and looked up by name
     * on later calls, so repeated calls never add a second user with the same phone.
     */
    static G2TabsApi.Sale sale(StubServer server, String name, String price) {
        Store.User author = server.store.userByName("author");
        if (author == null) {
            author = server.store.addUser("author", "13800000009", "secret");
        }
        Store.Work work = MainHost.work(server, author, name);
        G2TabsApi.Sale sale = new G2TabsApi.Sale();
        sale.id = server.store.newId();
        sale.work = work;
        sale.price = price;
        sale.buyTime = "2020-05-01 10:00:00";
        G2TabsApi.current.sales.add(sale);
        return sale;
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.rv_sale);
    }

    /** Adds the fragment and waits for the first page. */
    private void show() {
        fragment = MainHost.add(main, new SaleFragment());
        // Each poll lays the fragment out before checking, because rows are only attached after
        // layout. The wait ends once the adapter is set and at least one row is attached.
        Loop.until(() -> {
            MainHost.layout(fragment);
            return list().getAdapter() != null && list().getChildCount() > 0;
        });
    }

    @Test
    public void showsTheServersSaleAndOpensItsPicture() {
        G2TabsApi.Sale sale = sale(server, "Harbour at dawn", "35.00");
        show();
        // The adapter holds one item beyond the sales, so a single sale gives a count of 2.
        assertEquals(1, list().getAdapter().getItemCount() - 1);
        TextView name = list().getChildAt(0).findViewById(R.id.sale_pic_name);
        assertEquals("Harbour at dawn", name.getText().toString());
        TextView author = list().getChildAt(0).findViewById(R.id.sale_pic_author);
        assertEquals("author", author.getText().toString());

        // The row's inner layout is the click target. The detail screen receives the work id as a
        // string, the title, and an address built from the host, the detail path and the id.
        list().getChildAt(0).findViewById(R.id.ll_sale_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + sale.work.id, detail.getStringExtra("picid"));
        assertEquals("Harbour at dawn", detail.getStringExtra("ttitle"));
        assertEquals(main.getString(R.string.urlhost) + main.getString(R.string.urlpicdetaildb) + sale.work.id,
                detail.getStringExtra("turl"));
    }

    @Test
    public void refreshThatFailsStopsTheSpinnerAndSaysSo() {
        sale(server, "Harbour at dawn", "35.00");
        show();
        server.failPaths.add("api2/getnewestsale/");
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.sale_refresh);
        // The spinner is switched on by hand to imitate a pull, so loadFirstPage must switch it
        // off when the request fails.
        refresh.setRefreshing(true);
        fragment.loadFirstPage();
        // The network-error toast shows that the failed response reached the fragment.
        Loop.until(() -> "网络异常".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(refresh.isRefreshing());
    }
}
