/*
 * Hosts the works fragment in the main screen for a user who has one rejected work and one
 * published work on the stub server. The test then reads the first row of each page. rows selects
 * a tab, polls until the child fragment tagged "tab" plus the position has a view, and forces a
 * layout. It returns that page's list once the list holds exactly one child. G2SignIn first clears
 * the cached works, so only the server's two works can appear.
 */
package com.telbelio.app.ahuitu.ui.showreel;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PublicItemAdapter;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.G2WorksApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The second generation's "my works" tab hosted in the main screen: its rejected and published pages. */
@RunWith(RobolectricTestRunner.class)
public class ShowreelFragmentTest {

    /** the list of the page the tab at this position shows, once it shows one row */
    private static RecyclerView rows(ShowreelFragment works, int tab) {
        ((TabLayout) works.getView().findViewById(R.id.sr_tl)).getTabAt(tab).select();
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the list back out.
        RecyclerView[] list = new RecyclerView[1];
        Loop.until(() -> {
            // Pages are found by the tag built from the position, e.g. "tab2" for position 2.
            Fragment page = works.getChildFragmentManager().findFragmentByTag("tab" + tab);
            // Right after the tab is selected, the page may not exist yet or may not have its
            // view; returning false keeps the poll going.
            if (page == null || page.getView() == null) {
                return false;
            }
            // Forces measure and layout so the RecyclerView creates its child views; until then
            // getChildCount stays at zero.
            MainHost.layout(works);
            list[0] = page.getView().findViewById(R.id.np_rv);
            // Requires exactly one row, matching the single work of each state added to the
            // server.
            return list[0].getChildCount() == 1;
        });
        return list[0];
    }

    @Test
    public void theRejectedAndThePublishedPagesShowTheirWorks() throws Exception {
        StubServer server = StubServer.start();
        Store.User alice = G2SignIn.as(server, "alice", "13800000001");
        G2WorksApi.addWork(server.store, alice, "rejected", "街头人像");
        G2WorksApi.addWork(server.store, alice, "published", "古镇清晨");
        ShowreelFragment works = MainHost.add(MainHost.start(), new ShowreelFragment());
        // the main screen's pager makes its page visible
        works.setUserVisibleHint(true);

        // Position 2 shows the rejected work, and position 3 (below) shows the published one.
        View rejected = rows(works, 2).getChildAt(0);
        assertEquals("街头人像", ((TextView) rejected.findViewById(R.id.work_id)).getText().toString());
        assertEquals("查看详情", ((TextView) rejected.findViewById(R.id.btn_check_detail)).getText().toString());

        RecyclerView published = rows(works, 3);
        assertTrue(published.getChildAt(0).findViewById(R.id.iv_public_item) instanceof ImageView);
        // The published row shows an image rather than a name, so the work's name is read from the
        // adapter's data instead.
        PicVerify work = ((PublicItemAdapter<PicVerify>) published.getAdapter()).getData().get(0);
        assertEquals("古镇清晨", work.getPic_name());
    }
}
