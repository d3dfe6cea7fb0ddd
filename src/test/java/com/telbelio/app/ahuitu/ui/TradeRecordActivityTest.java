/*
 * Checks the trade-record screen against StubServer: setUp stores three trades between two users
 * and signs one of them in, and each test opens the screen with a plain intent. The screen fills
 * its pull-to-refresh list from the server, so the tests poll with Loop.until before reading rows,
 * then switch tabs, tap a row and open the detail page it starts.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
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

import stub.server.MoneyApi;
import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeRecordActivityTest {
    private StubServer server;
    private Store.User lily;
    private Store.User tom;

    @After
    public void tearDown() {
        G1LoginState.signOut();
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        lily = server.store.addUser("lily", "13800000001", "pw1");
        tom = server.store.addUser("tom", "13800000002", "pw2");
        MoneyApi.current.addTrade(lily, tom, "晨雾", 300, 1);
        MoneyApi.current.addTrade(lily, tom, "江岸", 220, 0);
        MoneyApi.current.addTrade(tom, lily, "山居", 150, 1);
        // The signed-in user is the first user passed to two of the three trades and the second to
        // the third, matching the two rows and one row the tabs are expected to show.
        G1LoginState.signIn(lily);
    }

    /** the rows shown (the list adds a refresh header and footer; the model a closing row) */
    private static int rows(ListView list) {
        // The adapter count includes three rows that are not trades, so with two trades it reports
        // 5 and this returns 2; position 0 is the refresh header, which makes position 1 the first
        // trade.
        return list.getAdapter().getCount() - 3;
    }

    private static String cell(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void salesAndPurchasesWithTheirDetail() {
        // the intent AccountFragment and IndexFragment build
        TradeRecordActivity screen = Robolectric.buildActivity(TradeRecordActivity.class,
                new Intent(GlobalParam.gGlobalParam, TradeRecordActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvtraderecord)).getRefreshableView();
        // A count above 3 means at least one trade row has arrived from the server.
        Loop.until(() -> list.getAdapter().getCount() > 3);
        assertEquals(2, rows(list));
        assertEquals(View.GONE, screen.findViewById(R.id.tvinfo).getVisibility());
        assertEquals("江岸", cell(list, 1, R.id.tvtcelltitle));
        assertEquals("220元", cell(list, 1, R.id.tvtcellactive));

        TabLayout tabs = screen.findViewById(R.id.tabstraderecord);
        // The second tab is read at once, without polling, so its row must already be in place
        // when select returns.
        tabs.getTabAt(1).select();
        assertEquals(1, rows(list));
        assertEquals("山居", cell(list, 1, R.id.tvtcelltitle));

        // The click targets adapter position 1, the first trade row after the header, and builds
        // that row's view to pass along.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(InnerWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("交易详情", detail.getStringExtra("ttitle"));

        InnerWebActivity web = Robolectric.buildActivity(InnerWebActivity.class, detail).setup().get();
        assertEquals("交易详情", ((TextView) web.findViewById(R.id.tvstitle)).getText().toString());
        // The detail screen loads its HTML with a base URL rather than by address, so the page
        // comes from the shadow's last loadDataWithBaseURL call; the assertion message prints the
        // whole HTML if any piece is missing.
        String html = shadowOf((WebView) web.findViewById(R.id.inner_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("山居") && html.contains("<span>交易成功</span>") && html.contains("150元")
                && html.contains("tom"));
    }

    @Test
    public void noTradesShowsTheHint() {
        G1LoginState.signIn(server.store.addUser("ann", "13800000003", "pw3"));
        TradeRecordActivity screen = Robolectric.buildActivity(TradeRecordActivity.class,
                new Intent(GlobalParam.gGlobalParam, TradeRecordActivity.class)).setup().get();
        // Waits until the trade-record request has reached the server, so the screen has asked for
        // its data before the hint is checked.
        Loop.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET api/traderecord/")));
        G1LoginState.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvinfo).getVisibility());
    }
}
