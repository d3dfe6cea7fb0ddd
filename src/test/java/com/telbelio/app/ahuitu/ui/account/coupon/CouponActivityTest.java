/*
 * Checks the coupon screen against the stub server: coupons are seeded for a signed-in user, the
 * screen is built, and coupon ids are read from the adapter's data rather than from laid-out rows.
 * The tests cover a first page that stops the refresh spinner, a failed first load that must also
 * stop it, and paging, where the next request names the last coupon held.
 */
package com.telbelio.app.ahuitu.ui.account.coupon;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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

import java.util.ArrayList;
import java.util.List;

import stub.server.G3MineApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = G2SignedIn.signIn(server, "13800000001", 99);
    }

    private CouponActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class);
        return Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
    }

    /** the coupons the list holds (its rows are laid out only once the load-more footer settles) */
    private static List<String> coupons(CouponActivity a) {
        List<String> out = new ArrayList<>();
        RecyclerView list = a.findViewById(R.id.coupon_list_rv);
        // Before the first load sets an adapter this yields an empty list, so a polling condition
        // keeps waiting instead of failing.
        if (list.getAdapter() != null) {
            for (Object c : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                // Each entry becomes the same label with its coupon id, so tests compare directly
                // against the ids addCoupon returned.
                out.add("优惠券 " + ((com.telbelio.app.ahuitu.model.bean.CouponBean) c).getCouponid());
            }
        }
        return out;
    }

    @Test
    public void couponsListed() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ids.add(G3MineApi.current.addCoupon(user));
        }
        CouponActivity a = open();
        Loop.until(() -> coupons(a).size() == 3);
        // The first coupon shown is the first one added.
        assertEquals("优惠券 " + ids.get(0), coupons(a).get(0));
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipeLayout)).isRefreshing());
    }

    @Test
    public void aFailedFirstLoadStopsTheSpinner() {
        // With the first request failing, the spinner can only stop through the failure path.
        server.failPaths.add("api2/coupons/");
        CouponActivity a = open();
        Loop.until(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeLayout)).isRefreshing());
    }

    @Test
    public void theListAsksForCouponsAfterTheLastItHolds() {
        List<Long> ids = new ArrayList<>();
        // Twelve coupons are more than the first page holds; the later lastid check expects index
        // 9, the tenth coupon added, to be the last one of that page.
        for (int i = 0; i < 12; i++) {
            ids.add(G3MineApi.current.addCoupon(user));
        }
        CouponActivity a = open();
        Loop.until(() -> coupons(a).size() == G3MineApi.COUPON_PAGE);
        // Calls the load-more hook directly instead of scrolling the list to its end.
        a.onLoadMoreRequested();
        Loop.until(() -> server.requests.toString().contains("lastid=" + ids.get(9)));
    }
}
