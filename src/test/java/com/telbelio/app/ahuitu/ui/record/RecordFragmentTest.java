/*
 * Checks the trade-record fragment against a stub server. setUp starts the server and signs a user
 * in, trade() puts trades straight into that user's wallet, and host() attaches a fresh fragment
 * to a bare activity on the chosen tab. The tests then read the record list's rows, switch tabs,
 * or mark the record path as failing and look for the error toast.
 */
package com.telbelio.app.ahuitu.ui.record;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.G2MoneyApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The third generation's trade-record page; nothing in the program hosts it, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = G2SignedIn.signIn(server, "13800000001", 99);
    }

    /**
     * Builds one trade in the map form the stub wallet holds, with the signed-in user as either
     * seller or buyer. The trade number is T followed by the new id, so id 5 gives T5.
     */
    private void trade(long seller, long buyer, String title) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", server.store.newId());
        t.put("picname", title);
        t.put("seller", seller);
        t.put("buyer", buyer);
        t.put("picprice", 100);
        t.put("flag", 1);
        t.put("tradeno", "T" + t.get("id"));
        // The day digit is one more than the number of trades already stored, so the first trade
        // gets day 1 and the second day 2. Only a single digit is appended, so this ordering holds
        // for up to nine trades.
        t.put("begindate", "2024-05-0" + (1 + G2MoneyApi.wallet(server.store, user.id).trades.size()) + " 10:00:00");
        G2MoneyApi.wallet(server.store, user.id).trades.add(t);
    }

    private RecordFragment host(int tab) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordFragment f = RecordFragment.newInstance(tab);
        // commitNow attaches the fragment synchronously, so its view exists by the time host
        // returns and rows() can read it.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private static List<String> rows(RecordFragment f) {
        return AccountActivityTest.rows((RecyclerView) f.getView().findViewById(R.id.record_recycle_view));
    }

    @Test
    public void allTradesShownThenOnlyWhatWasSold() {
        trade(user.id, 2, "西湖晨光");
        trade(3, user.id, "山间小路");
        RecordFragment f = host(0);
        // The later-dated trade, added second, is expected on top, with the earlier one below it.
        Loop.until(() -> rows(f).size() >= 2);
        assertTrue(rows(f).get(0).contains("山间小路"));
        assertTrue(rows(f).get(1).contains("西湖晨光"));

        // Tab 1 keeps only the trade where the user is the seller, so the bought one drops out and
        // one row is left.
        f.selectTab(1);
        Loop.until(() -> rows(f).size() == 1);
        assertTrue(rows(f).get(0).contains("西湖晨光"));
    }

    @Test
    public void aServerErrorSaysSo() {
        server.failPaths.add("api2/tradingrecord/");
        host(0);
        Loop.until(() -> "加载失败！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Exactly one request goes to the failing path, so the fragment makes no further attempt
        // after the error.
        assertEquals(1, server.requests.stream().filter(r -> r.contains("api2/tradingrecord/")).count());
    }
}
