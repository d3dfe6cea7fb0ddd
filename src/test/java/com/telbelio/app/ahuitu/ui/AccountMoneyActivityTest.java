/*
 * Builds AccountMoneyActivity for a user whose balance and two income records are placed in
 * MoneyApi before each test, signs in through G1LoginState with or without a mobile number, and
 * checks the balance text, the record list and the guard in front of account binding. tearDown
 * signs out after every test so that login state does not leak into the next one.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.server.MoneyApi;
import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountMoneyActivityTest {
    private StubServer server;
    private Store.User user;

    @After
    public void tearDown() {
        G1LoginState.signOut();
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = server.store.addUser("lily", "13800000001", "pw1");
        MoneyApi.Account a = MoneyApi.current.account(user.id);
        a.money = 520;
        a.frozen = 20;
        // 520 is the 20 frozen plus the 500 that can be withdrawn, and the screen shows them as
        // 520.00, 20.00 and 500.00.
        a.cash = 500;
        a.inout.add(record(2001, 300, 1, "出售作品 晨雾"));
        a.inout.add(record(2002, 220, 1, "出售作品 江岸"));
    }

    /**
     * Builds one income record in insertion order; the order number is "O" plus the id, and the
     * day digit is id % 10, so 2001 gets day 1 and 2002 day 2, which makes 2002 the newer record.
     */
    private static Map<String, Object> record(long id, long amount, int flag, String info) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("amount", amount);
        r.put("flag", flag);
        r.put("info", info);
        r.put("orderno", "O" + id);
        r.put("bdate", "2024-05-0" + (id % 10) + " 10:00:00");
        return r;
    }

    /** the intent AccountFragment and IndexFragment build */
    private AccountMoneyActivity open() {
        return Robolectric.buildActivity(AccountMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountMoneyActivity.class)).setup().get();
    }

    @Test
    public void balanceAndRecordsFromServer() {
        G1LoginState.signIn(user, "mobile", user.mobile);
        AccountMoneyActivity screen = open();
        TextView total = screen.findViewById(R.id.tvmoneytotal);
        TextView info = screen.findViewById(R.id.tvmoneyinfo);
        // Both texts arrive from the server, so the wait covers the total and the frozen part
        // together.
        Loop.until(() -> "520.00".equals(total.getText().toString()) && info.getText().toString().contains("已冻结20.00元"));
        assertTrue(info.getText().toString(), info.getText().toString().contains("已冻结20.00元，可提现500.00元"));

        // Switches to the records tab, which loads the list from the server.
        screen.findViewById(R.id.tvsegright).performClick();
        PullToRefreshListView list = screen.findViewById(R.id.lvmoneyrecord);
        // The adapter counts two rows besides the two records, hence 2 + 2.
        Loop.until(() -> list.getRefreshableView().getAdapter().getCount() == 2 + 2);
        ListView lv = list.getRefreshableView();
        // header, then the records newest first
        assertEquals(2 + 2, lv.getAdapter().getCount());
        // Position 1, right after the header, is the newest record, 2002: 江岸 for ￥220, with flag 1
        // shown as 出售.
        android.view.View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("出售作品 江岸", ((TextView) row.findViewById(R.id.tvinoutcellinfo)).getText().toString());
        assertEquals("￥220", ((TextView) row.findViewById(R.id.tvinoutcellmoney)).getText().toString());
        assertEquals("出售", ((TextView) row.findViewById(R.id.tvinoutcelltype)).getText().toString());
    }

    @Test
    public void bindingAnAccountNeedsAPhoneNumber() {
        G1LoginState.signIn(user);
        AccountMoneyActivity screen = open();
        screen.findViewById(R.id.add_bind_account).performClick();
        // Signed in without a mobile number, the bind click shows the no-phone toast and starts
        // nothing.
        assertEquals(screen.getString(R.string.str_nophone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        G1LoginState.signIn(user, "mobile", user.mobile);
        // The same screen instance now starts BindActivity, so the check reads the login state at
        // click time, not when the screen was created.
        screen.findViewById(R.id.add_bind_account).performClick();
        assertEquals(BindActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
