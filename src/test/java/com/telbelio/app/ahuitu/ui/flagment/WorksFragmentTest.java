/*
 * Checks how the works tab splits a signed-in user's works into sections by state and how each row
 * renders. setUp starts a stub server and signs a user in. work() adds a work straight into the
 * server store, and section() waits for the shared WorksFragment.fragment to show a given section
 * with a given row count. The single test queues one local upload, opens the works tab, walks
 * sections 0 to 2 through the tab layout and ends by opening a published work's detail page.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.WorkPicBaseAdapter;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainActivityTest;
import com.telbelio.app.ahuitu.ui.PicDetailActivity;
import com.telbelio.app.ahuitu.ui.view.WorksView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorksFragmentTest {
    private Application app;
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        // Kept so work() can tie each new work to this account.
        user = MainActivityTest.signedIn(server, app);
    }

    /**
     * Builds a work owned by the signed-in user with a fresh store id; for example id 7 gives code
     * "202503017" and file "w7.jpg", and the name goes under info "name".
     */
    private Store.Work work(String state, String name) {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        w.userId = user.id;
        w.code = "20250301" + w.id;
        w.fileName = "w" + w.id + ".jpg";
        w.state = state;
        w.info.put("name", name);
        server.store.works.add(w);
        return w;
    }

    /** the list of the works tab's current section, once it holds rows */
    private static PiclistFragment section(int number, int rows) {
        // The static field is read again on every check, so a fragment for another section or a
        // list not yet filled to the given count does not end the wait.
        Loop.until(() -> WorksFragment.fragment != null && WorksFragment.fragment.getPicListView() != null
                && WorksFragment.fragment.getISectionnum() == number
                && WorksFragment.fragment.getPicListView().getPicAdapter().getCount() == rows);
        return WorksFragment.fragment;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachStateHasItsListAndTheUploadQueueLeadsTheFirst() {
        Store.Work waiting = work("unpublished", "晨雾");
        work("rejected", "夜市");
        work("review", "港口");
        Store.Work sold = work("published", "雪山");
        // The price is kept in the work's info map; the published row shows it between the price
        // label and the yuan string.
        sold.info.put("price", 200);
        MediaInfo queued = new MediaInfo();
        queued.m_fullFilename = "/sdcard/DCIM/a.jpg";
        queued.m_lsize = 2048;
        // A waiting upload in the global queue is expected as an extra row ahead of the server's
        // works in section 0.
        queued.m_iUpstate = MediaInfo.UPFILE_WAIT;
        GlobalParam.gGlobalParam.mLUpFileList.add(queued);
        MainActivity main = MainActivityTest.start(app).get();
        main.getMainView().getWorkBtn().performClick();

        // not yet published: the queued upload, then the work to publish and the one to rework
        PiclistFragment list = section(0, 3);
        WorkPicBaseAdapter rows = list.getPicListView().getPicAdapter();
        // The pull-to-refresh list's inner view is passed as the parent to every getView call
        // below, with a null convertView so each row is built fresh.
        View listView = list.getPicListView().getListPicView().getRefreshableView();
        // 2048 bytes renders as "2.00KB": 2048 / 1024 = 2, shown with two decimals.
        assertEquals("2.00KB", text(rows.getView(0, null, (android.view.ViewGroup) listView), R.id.tvupsize));
        View first = rows.getView(1, null, (android.view.ViewGroup) listView);
        // An unpublished work shows its code in the middle text and the to-push action.
        assertEquals(waiting.code, text(first, R.id.tvwcellmiddle));
        assertEquals(app.getString(R.string.str_topush), text(first, R.id.tvwcellactive));
        View second = rows.getView(2, null, (android.view.ViewGroup) listView);
        // The title is the name, two spaces, then the file's extension in upper case, so
        // "w<id>.jpg" gives "JPG" after the name.
        assertEquals("夜市  JPG", text(second, R.id.tvwcelltitle));
        assertEquals(app.getString(R.string.str_pic_need_edit), text(second, R.id.tvwcellmiddle));

        WorksView tabs = (WorksView) main.findViewById(R.id.work_view);
        tabs.getTabLayout().getTabAt(1).select();
        // Section 1 holds only the work in review, which shows the checking note at the bottom.
        View review = section(1, 1).getPicListView().getPicAdapter().getView(0, null, (android.view.ViewGroup) listView);
        assertEquals("港口  JPG", text(review, R.id.tvwcelltitle));
        assertEquals(app.getString(R.string.str_checking), text(review, R.id.tvwcellbottom));

        tabs.getTabLayout().getTabAt(2).select();
        PiclistFragment published = section(2, 1);
        View row = published.getPicListView().getPicAdapter().getView(0, null, (android.view.ViewGroup) listView);
        assertEquals("雪山  JPG", text(row, R.id.tvwcelltitle));
        // For example price 200 yields the label, then "200", then the yuan string, joined with no
        // spaces.
        assertEquals(app.getString(R.string.str_sell_price) + 200 + app.getString(R.string.str_yuan),
                text(row, R.id.tvwcellmiddle));
        // a published work opens its detail page
        published.onItemClick(null, row, 0, 0);
        Intent detail = MainActivityTest.nextStarted(shadowOf(main));
        assertEquals(PicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL is host + detail path + the work's store id, passed as turl.
        assertEquals(app.getString(R.string.urlhost) + app.getString(R.string.urlpicdetail) + sold.id,
                detail.getStringExtra("turl"));
    }
}
