/*
 * Tests the trends sales screen against a stub server. A sale built from a work of a seeded author
 * must appear as the first row, and a failing sales request must end the refresh spinner with no
 * adapter set. A third test opens the news screen and reads the first item from its adapter's data
 * rather than from a laid-out row.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The trends' sales screen: the newest sales from the server; a server error stops the spinner and shows nothing.
 * The trends' news screen lists the server's news. */
@RunWith(RobolectricTestRunner.class)
public class TrendsSaleActivityTest {
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.tabdiscover.trends.sale.TrendsSaleActivity";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    /**
     * Lays the window out at 1080 by 1920 before the lookup so the list has child rows to inspect;
     * callers call it afresh on every check.
     */
    private static RecyclerView list(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return a.findViewById(R.id.rv_sale);
    }

    @Test
    public void showsTheNewestSale() {
        Store.User author = server.store.addUser("author", "13800000009", "secret");
        G2TabsApi.Sale sale = new G2TabsApi.Sale();
        sale.id = Store.newId();
        // The title given to MainHost.work is the name the first row must show.
        sale.work = MainHost.work(server, author, "海港清晨");
        sale.price = "35.00";
        sale.buyTime = "2020-05-01 10:00:00";
        G2TabsApi.current.sales.add(sale);

        Activity screen = Screens.start(Screens.intent(SCREEN));
        // The wait also requires the name view to exist, so the cast and read that follow cannot
        // hit a null view.
        Loop.until(() -> list(screen).getChildCount() > 0
                && list(screen).getChildAt(0).findViewById(R.id.sale_pic_name) != null);
        assertEquals("海港清晨", ((TextView) list(screen).getChildAt(0).findViewById(R.id.sale_pic_name)).getText().toString());
    }

    @Test
    public void aServerErrorStopsTheSpinnerAndShowsNoList() {
        server.failPaths.add("api2/getnewestsale");
        Activity screen = Screens.start(Screens.intent(SCREEN));
        SwipeRefreshLayout refresh = screen.findViewById(R.id.sale_refresh);
        Loop.until(() -> !refresh.isRefreshing());
        // A null adapter shows that the failed load never attached one; an empty adapter would
        // fail this check.
        assertNull(list(screen).getAdapter());
    }

    @Test
    public void theNewsScreenListsTheServersNews() {
        G2TabsApi.Article article = new G2TabsApi.Article();
        article.id = Store.newId();
        article.title = "港口新闻";
        G2TabsApi.current.articles.add(article);

        Activity screen = Screens.start(Screens.intent("com.telbelio.app.ahuitu.ui.tabdiscover.trends.newz.TrendsNewsActivity"));
        RecyclerView news = screen.findViewById(R.id.fragment_news_rv);
        // The wait is on the adapter's item count, which needs no layout, so the news list is
        // never measured here.
        Loop.until(() -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0);
        // The adapter is cast to BaseQuickAdapter to reach getData, and its first element to
        // News.DataBean, whose name must equal the seeded article title.
        assertEquals(article.title, ((com.telbelio.app.ahuitu.model.bean.News.DataBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) news.getAdapter()).getData().get(0)).getName());
    }
}
