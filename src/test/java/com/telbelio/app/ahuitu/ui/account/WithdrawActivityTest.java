/*
 * Exercises the withdrawal record screen against the stub server. Each test seeds budget records
 * for a signed-in user, builds the screen through Robolectric, and reads back only the list rows
 * that carry a currency sign. One test checks that a second opening shows the records the first
 * one fetched plus a new one, and that its request sends the newest held record's id as the time
 * parameter. The other checks that a record fetched earlier still shows when the budgets path
 * later fails.
 */
package com.telbelio.app.ahuitu.ui.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.G3MineApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = G2SignedIn.signIn(server, "13800000001", 99);
    }

    /**
     * Runs the activity through its full lifecycle with an explicit intent, so each call gives a
     * fresh screen; the tests rely on a later screen seeing what an earlier one fetched.
     */
    private WithdrawActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class);
        return Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
    }

    /** the record rows (the list ends with a "no more" row) */
    private static List<String> rows(WithdrawActivity a) {
        // Filtering on the currency sign drops the end row, so a list of two records plus that row
        // gives a size of 2.
        List<String> out = new java.util.ArrayList<>();
        for (String row : AccountActivityTest.rows((RecyclerView) a.findViewById(R.id.recycle_view))) {
            if (row.contains("¥")) {
                out.add(row);
            }
        }
        return out;
    }

    @Test
    public void recordsFetchedKeptAndOnlyNewerOnesAskedNext() {
        G3MineApi.current.addBudget(user, 120, 4, "充值");
        G3MineApi.current.addBudget(user, 80, 5, "提现到支付宝");
        WithdrawActivity a = open();
        // The 80 entry, added second, is expected in row 0 and the 120 entry in row 1.
        Loop.until(() -> rows(a).size() == 2);
        assertTrue(rows(a).get(0).contains("80"));
        assertTrue(rows(a).get(1).contains("120"));

        // the second visit asks only for records after the newest it holds
        Object newest = G3MineApi.current.budgets.get(user.id).get(1).get("id");
        G3MineApi.current.addBudget(user, 50, 4, "充值");
        WithdrawActivity b = open();
        Loop.until(() -> rows(b).size() == 3);
        // A count of 3 means the two held records plus the one new one, and the request log must
        // carry the held id as the time parameter.
        assertTrue(server.requests.toString().contains("time=" + newest));
    }

    @Test
    public void aServerErrorStillShowsTheRecordsHeld() {
        G3MineApi.current.addBudget(user, 120, 4, "充值");
        WithdrawActivity a = open();
        Loop.until(() -> rows(a).size() == 1);
        // Failing the path only after the first screen has loaded leaves one record already held.
        server.failPaths.add("api2/budgets/");
        WithdrawActivity b = open();
        // Waits for the second budgets request, the failing one, so the row count is not read
        // before the error has been handled.
        Loop.until(() -> server.requests.stream().filter(r -> r.contains("api2/budgets/")).count() == 2);
        Loop.until(() -> rows(b).size() == 1);
        assertEquals(1, rows(b).size());
    }
}
