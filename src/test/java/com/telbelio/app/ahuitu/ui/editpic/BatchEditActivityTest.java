/*
 * Drives the batch edit screen end to end against a stub server. setUp signs a user in, seeds two
 * unpublished works, opens the works tab, switches it to edit mode and taps batch edit, then
 * builds the started screen from the captured intent. Each test types shared fields, taps
 * apply-all, and checks either what the server stored or the toast shown. The helpers share the
 * built activity: click idles the main looper after the tap so posted work runs, while type only
 * sets text.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;
import com.telbelio.app.ahuitu.ui.showreel.G2SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.G2WorksApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Batch edit of the uploaded works, opened from the works tab in edit mode: fields filled once
 * and applied to all, then submitted for review.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchEditActivityTest {
    private StubServer server;
    private Store.User alice;
    private Activity batch;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Both works are added for this user before the main screen starts, so the uploaded tab
        // can list them; the wait below holds until it shows at least two.
        alice = G2SignIn.as(server, "alice", "13800000001");
        G2WorksApi.addWork(server.store, alice, "unpublished", "untitled");
        G2WorksApi.addWork(server.store, alice, "unpublished", "untitled");
        // The flag is stored before MainHost.start, so it is in place when the screens start.
        PreferenceUtil.put(GlobalParam.gGlobalParam, "first_eidt", false);
        MainActivity main = MainHost.start();
        Fragment works = MainHost.add(main, MainHost.page("com.telbelio.app.ahuitu.ui.works.ShowreelFragment"));
        // Waits until the tab tagged work_tab0 has a view and its list adapter holds both seeded
        // works, so edit mode is entered with the works present.
        Loop.until(() -> {
            Fragment uploaded = works.getChildFragmentManager().findFragmentByTag("work_tab0");
            return uploaded != null && uploaded.getView() != null
                    && ((android.support.v7.widget.RecyclerView) uploaded.getView().findViewById(R.id.nc_rv)).getAdapter().getItemCount() >= 2;
        });
        // edit mode, then the edit bar's batch edit
        works.getView().findViewById(R.id.btn_edit_right).performClick();
        // The tab fragment is looked up again because the one inside the lambda above is local to
        // it.
        Fragment uploaded = works.getChildFragmentManager().findFragmentByTag("work_tab0");
        // Waits for the bottom edit bar to be visible before tapping its batch edit button.
        Loop.until(() -> uploaded.getView().findViewById(R.id.bottom_edit_bar).getVisibility() == android.view.View.VISIBLE);
        MainHost.click(uploaded.getView().findViewById(R.id.batch_edit_btn));
        // Under Robolectric the tap only records the intent; it is read here and checked to name
        // BatchEditActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.editpic.BatchEditActivity", next.getComponent().getClassName());
        // The class is resolved by name and built with the same intent, so the screen receives
        // whatever extras the works tab attached.
        batch = Robolectric.buildActivity(MainHost.<Activity>built(next.getComponent().getClassName()), next).setup().get();
    }

    /**
     * Sets text only and idles nothing, so the fields are checked at the next click.
     */
    private void type(int id, String text) {
        ((EditText) batch.findViewById(id)).setText(text);
    }

    private void click(int id) {
        batch.findViewById(id).performClick();
        // Idling the main looper runs what the tap posted, such as toasts and request callbacks,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fieldsAppliedToAllAreSubmittedForEveryWork() {
        type(R.id.tv_common_title, "海边日落");
        type(R.id.tv_common_keys, "日落 大海 夕阳");
        type(R.id.tv_common_price, "50");
        // Apply-all copies the three shared fields onto every work before the right title button
        // submits them.
        click(R.id.tv_apply_all);
        click(R.id.btn_edit_tv_right);
        // Submission is asynchronous, so the test waits for the screen to finish before reading
        // the store.
        Loop.until(batch::isFinishing);
        for (Store.Work w : server.store.worksOf(alice.id, "review")) {
            assertEquals("海边日落", w.info.get("name"));
            assertEquals("50", String.valueOf(w.info.get("price")));
        }
        // The loop above would pass on an empty list; this check proves both seeded works reached
        // review.
        assertEquals(2, server.store.worksOf(alice.id, "review").size());
    }

    @Test
    public void aWorkWithoutAChineseTitleIsNamedInTheRefusal() {
        // No title is typed, so the refusal is formatted with the label the screen gives the first
        // work, no batch request is sent, and neither work moves to review.
        type(R.id.tv_common_keys, "日落 大海 夕阳");
        type(R.id.tv_common_price, "50");
        click(R.id.tv_apply_all);
        click(R.id.btn_edit_tv_right);
        assertEquals(batch.getString(R.string.str_set_title_chinese, "作品1"), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("POST api2/batcheditpic/")));
        assertTrue(server.store.worksOf(alice.id, "review").isEmpty());
    }

    @Test
    public void aPriceTooLongForANumberIsRefused() {
        // Eleven digits, more than the 2,147,483,647 an int holds; the refusal comes at apply-all,
        // before any submit.
        type(R.id.tv_common_price, "99999999999");
        click(R.id.tv_apply_all);
        assertEquals(batch.getString(R.string.commonpriceinfo), ShadowToast.getTextOfLatestToast());
    }
}
