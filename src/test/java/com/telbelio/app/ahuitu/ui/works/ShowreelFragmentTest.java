/*
 * Seeds the StubServer store, signs alice in and hosts the works tab inside MainActivity. Alice
 * gets works in four states and one graphic, bob gets a work and a graphic, and one local draft
 * goes into the DAO. The tab keeps its pages as child fragments tagged work_tab0 to work_tab5.
 * Pages 0 to 3 are reached through the TabLayout; with the graphic radio button checked, the first
 * two tabs give pages 4 and 5. rows polls until a page's list shows the expected number of rows.
 * Each test then checks those titles, the server store or the intent a click started.
 */
package com.telbelio.app.ahuitu.ui.works;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;
import com.telbelio.app.ahuitu.ui.showreel.G2SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.G2TabsApi;
import stub.server.G2WorksApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The third generation's "my works" tab hosted in the main screen: each of its six pages. */
@RunWith(RobolectricTestRunner.class)
public class ShowreelFragmentTest {
    private StubServer server;
    private Store.User alice;
    private MainActivity main;
    private Fragment works;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Alice is signed in, while bob is only added to the store, so none of bob's rows may show
        // in alice's lists.
        alice = G2SignIn.as(server, "alice", "13800000001");
        Store.User bob = server.store.addUser("bob", "13800000002", "secret2");
        // One unpublished, two under review, one rejected and one published: pages 0 to 3 should
        // show 1, 2, 1 and 1 rows.
        G2WorksApi.addWork(server.store, alice, "unpublished", "海边日落");
        G2WorksApi.addWork(server.store, alice, "review", "城市夜景");
        G2WorksApi.addWork(server.store, alice, "review", "山峰云海");
        Store.Work rejected = G2WorksApi.addWork(server.store, alice, "rejected", "街头人像");
        // The reason is kept in the work's info map; the re-edit test expects it back as
        // reform_reson.
        rejected.info.put("reason", "画面模糊");
        G2WorksApi.addWork(server.store, alice, "published", "古镇清晨");
        G2WorksApi.addWork(server.store, bob, "review", "别人的作品");
        G2TabsApi.current.addGraphic(alice, null, "一次旅行");
        G2TabsApi.current.addGraphic(bob, null, "别人的图文");
        // a draft the image-text editor saved on this device
        CoverMediaInfo draft = new CoverMediaInfo();
        draft.setTitle("未完成的图文");
        draft.setDraft(true);
        // deleteAll runs first so drafts left in the DAO by earlier tests add no rows to page 4.
        DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().insert(draft);
        PreferenceUtil.put(com.telbelio.app.ahuitu.GlobalParam.gGlobalParam, "first_eidt", false);
        main = MainHost.start();
        // the tab waits on screens other areas bring into the build (the edit screens it opens)
        works = MainHost.add(main, MainHost.page("com.telbelio.app.ahuitu.ui.works.ShowreelFragment"));
    }

    private Fragment page(int index) {
        // Null until the tab has created the page with that index.
        return works.getChildFragmentManager().findFragmentByTag("work_tab" + index);
    }

    /** the titles of the rows the page shows, once it shows that many */
    private List<String> rows(int index, int list, int count) {
        List<String> titles = new ArrayList<>();
        // The lambda returns false while the page or its view is absent, and true once exactly
        // count titles are read; Loop.until is handed it as the condition to wait on.
        Loop.until(() -> {
            Fragment f = page(index);
            if (f == null || f.getView() == null) {
                return false;
            }
            // The tab is laid out before reading, because a RecyclerView has no child rows until
            // it has been laid out.
            MainHost.layout(works);
            RecyclerView rv = f.getView().findViewById(list);
            // Cleared on each attempt so titles holds only the last attempt's rows.
            titles.clear();
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView title = rv.getChildAt(i).findViewById(R.id.works_title_tv);
                // Image rows carry works_title_tv, while other rows fall back to pic_title_et; a
                // row with neither is not counted.
                if (title == null) {
                    title = rv.getChildAt(i).findViewById(R.id.pic_title_et);
                }
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            // An exact match is needed: with count 1 and two rows shown this returns false and the
            // wait goes on.
            return titles.size() == count;
        });
        return titles;
    }

    /**
     * Selects a tab by position; which page it brings up also depends on the image or graphic
     * radio button.
     */
    private void tab(int tab) {
        ((TabLayout) works.getView().findViewById(R.id.sr_tl)).getTabAt(tab).select();
    }

    @Test
    public void eachPageShowsTheWorksTheServerHoldsInItsState() {
        assertEquals(Arrays.asList("海边日落"), rows(0, R.id.nc_rv, 1));
        tab(1);
        // Only the size is checked here, because alice has two works under review and their order
        // is not asserted.
        assertEquals(2, rows(1, R.id.np_rv, 2).size());
        tab(2);
        assertEquals(Arrays.asList("街头人像"), rows(2, R.id.np_rv, 1));
        tab(3);
        assertEquals(Arrays.asList("古镇清晨"), rows(3, R.id.np_rv, 1));

        ((RadioButton) works.getView().findViewById(R.id.pic_graphic_tab)).setChecked(true);
        assertEquals(Arrays.asList("未完成的图文"), rows(4, R.id.np_rv, 1));
        tab(1);
        // Tab 1 in graphic mode is page 5, which holds alice's one server graphic and not bob's.
        assertEquals(Arrays.asList("一次旅行"), rows(5, R.id.np_rv, 1));
    }

    @Test
    public void aServerErrorShowsTheRetryViewAndARetryLoadsTheList() {
        // While this entry is present, requests on api2/reviewpic/ fail, so page 1's first load
        // meets a server error.
        server.failPaths.add("api2/reviewpic/");
        tab(1);
        // refresh_tv appears in page 1's view after the failed load; the test waits for it before
        // clicking.
        Loop.until(() -> page(1) != null && page(1).getView() != null
                && page(1).getView().findViewById(R.id.refresh_tv) != null);
        // Cleared before the click so the retry's request succeeds.
        server.failPaths.clear();
        page(1).getView().findViewById(R.id.refresh_tv).performClick();
        assertEquals(2, rows(1, R.id.np_rv, 2).size());
    }

    @Test
    public void aRejectedWorkDeletedAfterTheConfirmIsGoneFromTheServer() {
        tab(2);
        // Waits for the one rejected row before reaching into the list by child index.
        rows(2, R.id.np_rv, 1);
        RecyclerView rv = page(2).getView().findViewById(R.id.np_rv);
        rv.getChildAt(0).findViewById(R.id.works_delete_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete button only opens a confirm dialog; the delete is sent after its positive
        // button is clicked.
        confirm.findViewById(R.id.btn_positive).performClick();
        // Waits until the store holds no rejected work of alice's, then requires the page to show
        // zero rows.
        Loop.until(() -> server.store.worksOf(alice.id, "rejected").isEmpty());
        rows(2, R.id.np_rv, 0);
    }

    @Test
    public void reEditingARejectedWorkOpensItsPageWithTheServersReason() {
        tab(2);
        rows(2, R.id.np_rv, 1);
        RecyclerView rv = page(2).getView().findViewById(R.id.np_rv);
        rv.getChildAt(0).findViewById(R.id.works_edit_tv).performClick();
        // Polled with peek, which leaves the intent queued for the getNextStartedActivity call
        // below.
        Loop.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.editpic.ReEditActivity", next.getComponent().getClassName());
        PicVerify pic = (PicVerify) next.getSerializableExtra("edit_pic");
        assertEquals("街头人像", pic.getPic_name());
        // The reason stored in setUp comes back on the PicVerify extra.
        assertEquals("画面模糊", pic.getReform_reson());
    }

    @Test
    public void editingAnUploadedWorkOpensTheEditScreenWithIt() {
        rows(0, R.id.nc_rv, 1);
        RecyclerView rv = page(0).getView().findViewById(R.id.nc_rv);
        rv.getChildAt(0).findViewById(R.id.works_edit_tv).performClick();
        // Taken at once without polling: this intent is expected to exist right after the click.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.editpic.PicEditActivity", next.getComponent().getClassName());
        PicVerify pic = (PicVerify) next.getSerializableExtra("edit_pic");
        assertEquals("海边日落", pic.getPic_name());
        // The code must be the one the store gave alice's unpublished work.
        assertEquals(server.store.worksOf(alice.id, "unpublished").get(0).code, pic.getPic_code());
    }

    @Test
    public void editingAPublishedGraphicOpensItsReEditPage() {
        ((RadioButton) works.getView().findViewById(R.id.pic_graphic_tab)).setChecked(true);
        tab(1);
        rows(5, R.id.np_rv, 1);
        ((RecyclerView) page(5).getView().findViewById(R.id.np_rv)).getChildAt(0).findViewById(R.id.works_edit_tv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.editgraph.GraphReEditActivity", next.getComponent().getClassName());
        // The graphic is passed as a CoverMediaInfo under the Graphic extra.
        assertEquals("一次旅行", ((CoverMediaInfo) next.getSerializableExtra("Graphic")).getTitle());
    }
}
