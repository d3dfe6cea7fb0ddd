/*
 * Stores one sale of a work by a new author in the stub G2TabsApi, then builds HotActivity through
 * MainHost.built. The test checks that the screen has two tabs, that its first sale row shows the
 * work's name, and that the back button finishes it.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hot screen the home page's news header opens: the newest sales first, then the news. */
@RunWith(RobolectricTestRunner.class)
public class HotActivityTest {

    @Test
    public void showsTheServersSaleFirstAndGoesBack() throws Exception {
        StubServer server = StubServer.start();
        Store.User author = server.store.addUser("author", "13800000009", "secret");
        G2TabsApi.Sale sale = new G2TabsApi.Sale();
        sale.id = server.store.newId();
        // The sale points to a work made under this name, and the row is expected to show that
        // name.
        sale.work = MainHost.work(server, author, "Harbour at dawn");
        sale.price = "35.00";
        sale.buyTime = "2020-05-01 10:00:00";
        G2TabsApi.current.sales.add(sale);

        Class<? extends Activity> cls = MainHost.built("com.telbelio.app.ahuitu.ui.news.HotActivity");
        // The screen is started with an explicit intent for the class that built returned.
        Activity screen = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.hot_tl)).getTabCount());
        // The sale list may not exist yet, so the check tests for null before counting rows.
        Loop.until(() -> {
            RecyclerView sales = screen.findViewById(R.id.rv_sale);
            return sales != null && sales.getChildCount() > 0;
        });
        RecyclerView sales = screen.findViewById(R.id.rv_sale);
        assertEquals("Harbour at dawn", ((TextView) sales.getChildAt(0).findViewById(R.id.sale_pic_name)).getText().toString());

        screen.findViewById(R.id.hot_back_iv).performClick();
        assertTrue(screen.isFinishing());
    }
}
