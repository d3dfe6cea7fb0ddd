/*
 * Checks the trade record screen against trades put straight into the stub wallet of the signed-in
 * user. One test lists a sale and a purchase, opens the filter popup and picks its second entry,
 * and expects the sold trade with its price. It then opens that row and checks the fields on
 * RecordDetailActivity. The other test makes the record request fail, waits for the error toast,
 * clears the failure, adds a trade and retries through refresh_tv.
 */
package com.telbelio.app.ahuitu.ui.record;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.ViewGroup;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.Trade;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.G2MoneyApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh StubServer from setUp and builds RecordActivity directly.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a trade map in insertion order and adds it to u's wallet; a party that is u gets u's
     * name and any other gets "other" or "buyer", e.g. trade(u, u.id, 2, …) gives sellername
     * u.name and buyername "buyer".
     */
    private Map<String, Object> trade(Store.User u, long seller, long buyer, String title, int price, int flag) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", server.store.newId());
        t.put("picname", title);
        t.put("seller", seller);
        t.put("buyer", buyer);
        t.put("sellername", seller == u.id ? u.name : "other");
        t.put("buyername", buyer == u.id ? u.name : "buyer");
        t.put("picprice", price);
        t.put("oriprice", price);
        t.put("flag", flag);
        // tradeno is "T" followed by the new id.
        t.put("tradeno", "T" + t.get("id"));
        t.put("begindate", "2024-05-01 10:00:00");
        t.put("imgurl", "127.0.0.1:18080/work/1.jpg");
        G2MoneyApi.wallet(server.store, u.id).trades.add(t);
        return t;
    }

    private static RecyclerView list(RecordActivity a) {
        return a.findViewById(R.id.record_recycle_view);
    }

    @Test
    public void tradesListedFilteredAndOpened() {
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        // A sale by u with flag 1 and a purchase by u with flag 0.
        trade(u, u.id, 2, "西湖晨光", 120, 1);
        trade(u, 3, u.id, "山间小路", 80, 0);

        // the mine tab's records entry starts it
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class, new Intent(app, RecordActivity.class)).setup().get();
        // Both the adapter count and the rendered rows must reach two before reading, because rows
        // only exist after layout.
        Loop.until(() -> list(a).getAdapter().getItemCount() >= 2 && AccountActivityTest.rows(list(a)).size() >= 2);
        List<String> rows = AccountActivityTest.rows(list(a));
        // The order of the two trades is not fixed, so either row may hold the sale.
        assertTrue(rows.get(0).contains("西湖晨光") || rows.get(1).contains("西湖晨光"));
        assertEquals("全部", ((TextView) a.findViewById(R.id.tv_record_name)).getText().toString());

        // the filter: only what the user sold
        a.findViewById(R.id.record_layout).performClick();
        // viewDelegate is private and read by reflection to reach the popup it shows.
        RecordView view = ReflectionHelpers.getField(a, "viewDelegate");
        PopupWindow popup = view.popup;
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        Loop.until(() -> "出售".contentEquals(((TextView) a.findViewById(R.id.tv_record_name)).getText()));
        // Two rows are expected with one sold trade seeded; only row 0 is checked, and it must be
        // the sale.
        Loop.until(() -> AccountActivityTest.rows(list(a)).size() == 1 + 1);
        rows = AccountActivityTest.rows(list(a));
        assertTrue(rows.get(0).contains("西湖晨光"));
        // The price is shown as "价格：¥ " followed by the integer price, here 120.
        assertTrue(rows.get(0).contains("价格：¥ 120"));

        // a row opens its detail
        list(a).getChildAt(0).findViewById(R.id.record_cell_layout).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its Trade as the Serializable extra "detail".
        assertEquals("西湖晨光", ((Trade) detail.getSerializableExtra("detail")).getPicname());
        RecordDetailActivity d = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        // The detail wraps the title in 《》, shows "交易成功" for this flag-1 trade and shows the
        // buyername "buyer" from the map.
        assertEquals("《西湖晨光》", ((TextView) d.findViewById(R.id.tv_record_title)).getText().toString());
        assertEquals("交易成功", ((TextView) d.findViewById(R.id.tv_record_status)).getText().toString());
        assertEquals("buyer", ((TextView) d.findViewById(R.id.tv_record_buyer)).getText().toString());
    }

    @Test
    public void aServerErrorShowsTheRetryLayer() {
        G2SignedIn.signIn(server, "13800000001", 99);
        server.failPaths.add("api2/tradingrecord/");
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class, new Intent(app, RecordActivity.class)).setup().get();
        Loop.until(() -> "加载失败！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        server.failPaths.clear();
        // signIn's result was not kept, so the first stored user is taken as the signed-in one.
        Store.User u = server.store.users.get(0);
        trade(u, u.id, 2, "西湖晨光", 120, 1);
        // refresh_tv retries the load once the failure is cleared, and the new trade must then
        // appear.
        a.findViewById(R.id.refresh_tv).performClick();
        Loop.until(() -> AccountActivityTest.rows(list(a)).size() >= 1 && AccountActivityTest.rows(list(a)).get(0).contains("西湖晨光"));
    }
}
