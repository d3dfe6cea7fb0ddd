/*
 * Tests the G2 account screen: each test signs a user in with G2SignedIn, sets that user's wallet
 * and records through G2MoneyApi, opens AccountActivity with a plain intent and polls until the
 * server's data shows. rows() lays the RecyclerView out at a fixed size so it creates its
 * children, then reads each row's texts, and withdrawOn() changes the default time zone to control
 * the weekday the screen sees.
 */
package com.telbelio.app.ahuitu.ui.account;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.List;

import stub.server.G2MoneyApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** the texts of the rows a list shows */
    public static List<String> rows(RecyclerView list) {
        // A RecyclerView creates and binds its children only during layout, so it is measured and
        // laid out at 1080 by 4000 pixels, and only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getChildAt(i), sb);
            // Each entry holds a row's texts in view order, joined by single spaces, with the
            // trailing space trimmed.
            out.add(sb.toString().trim());
        }
        return out;
    }

    private static void texts(View v, StringBuilder sb) {
        // Depth-first: a TextView appends its text and a space, a ViewGroup visits its children in
        // order, and any other view adds nothing.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static List<String> shown(AccountActivity a) {
        Loop.until(() -> a.findViewById(R.id.recycle_view) != null);
        return rows((RecyclerView) a.findViewById(R.id.recycle_view));
    }

    @Test
    public void balanceAndRecordsByTab() {
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        G2MoneyApi.Wallet w = G2MoneyApi.wallet(server.store, u.id);
        w.money = 350.5;
        w.withdrawable = 300;
        G2MoneyApi.addRecord(server.store, w, 120, G2MoneyApi.FLAG_WITHDRAW, "提现");
        G2MoneyApi.addRecord(server.store, w, 80, G2MoneyApi.FLAG_TOPUP, "充值");

        // the mine tab's account entry starts it
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)).setup().get();
        TextView total = a.findViewById(R.id.remainder_money_tv);
        // The balance 350.5 is expected with two decimals as 350.50, and the withdrawable 300 as
        // ¥300.00.
        Loop.until(() -> "350.50".contentEquals(total.getText()));
        assertEquals("¥300.00", ((TextView) a.findViewById(R.id.withdraw_money_account)).getText().toString());

        // Rows arrive after setup, so each tab is polled: the first must show two rows led by the
        // 120 withdrawal, the second two led by the 80 top-up, and the third three.
        Loop.until(() -> shown(a).size() == 2);
        List<String> withdrawals = shown(a);
        assertEquals(true, withdrawals.get(0).contains("¥ 120.00"));
        assertEquals(true, withdrawals.get(0).contains("提现"));

        TabLayout tabs = a.findViewById(R.id.account_tablayout);
        tabs.getTabAt(1).select();
        Loop.until(() -> shown(a).size() == 2 && shown(a).get(0).contains("¥ 80.00"));
        tabs.getTabAt(2).select();
        Loop.until(() -> shown(a).size() == 3);
    }

    @Test
    public void failedBalanceShowsTheNetworkMessage() {
        G2SignedIn.signIn(server, "13800000001", 99);
        server.failPaths.add("api2/balance/");
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)).setup().get();
        Loop.until(() -> app.getString(R.string.str_net_error).equals(ShadowToast.getTextOfLatestToast()));
        // The balance text must stay empty when the balance request fails.
        assertEquals("", ((TextView) a.findViewById(R.id.remainder_money_tv)).getText().toString());
    }

    /**
     * Taps "withdraw" for a verified user with 300 to withdraw to a bound account, in a time zone
     * where today is (or is not) a Wednesday, and returns the next screen's intent, or null.
     */
    private Intent withdrawOn(boolean wednesday) {
        // The default zone is saved so that the finally block restores it for later tests, even if
        // a step throws.
        TimeZone before = TimeZone.getDefault();
        TimeZone chosen = null;
        // zones a whole number of days apart cover every weekday
        for (int day = 0; day < 7 && chosen == null; day++) {
            // Offsets of 0 to 6 whole days shift today's date through seven consecutive weekdays,
            // so one zone always matches; for example, if today is Monday at zero offset, the
            // two-day offset gives Wednesday, while for false the zero offset already qualifies.
            TimeZone zone = new SimpleTimeZone(day * 24 * 3600 * 1000, "day" + day);
            if ((Calendar.getInstance(zone).get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) == wednesday) {
                chosen = zone;
            }
        }
        TimeZone.setDefault(chosen);
        try {
            Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
            u.info.put("status", "1");
            G2SignedIn.loadDetails();
            G2MoneyApi.wallet(server.store, u.id).withdrawable = 300;
            G2MoneyApi.wallet(server.store, u.id).account.put("Paymode", "0");
            AccountActivity a = Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)).setup().get();
            // The click waits until UserSession holds an account, so the withdrawal check runs
            // with the bound account in place.
            Loop.until(() -> UserSession.getInstance().getAccount() != null);
            a.findViewById(R.id.withdraw_cash_btn_tv).performClick();
            // Returns the activity the click started, or null when it started none.
            return shadowOf(a).getNextStartedActivity();
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void withdrawingWaitsForWednesday() {
        assertNull(withdrawOn(false));
        assertEquals(app.getString(R.string.str_cash_withdraw_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onAWednesdayTheCashScreenOpens() {
        Intent cash = withdrawOn(true);
        assertEquals("com.telbelio.app.ahuitu.ui.cash.CashActivity", cash.getComponent().getClassName());
        // The defaults given to getIntExtra differ from the expected values, so a missing extra
        // fails the check instead of passing by default.
        assertEquals(3, cash.getIntExtra("function_type", 0));
        assertEquals(0, cash.getIntExtra("phone_bind_type", -1));
    }
}
