/*
 * Checks editing two unsubmitted works at once and sending them to review. setUp signs in "alice"
 * and stores two unpublished works on the stub server. It writes matching PicVerify rows into the
 * local cache, starts BatchEditActivity through its own start() from the main screen, and builds
 * the activity from the intent that call produced. fill() types a title, keywords and a price into
 * one row. The tests check that typed values reach the server with the keywords joined by commas
 * and that the cache moves the works on. They also check that a licence picked in a row's dialog
 * is sent for that work only, and that one empty title blocks the whole send.
 */
package com.telbelio.app.ahuitu.ui.edit;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;
import com.telbelio.app.ahuitu.ui.showreel.G2SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stub.server.G2WorksApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Editing several unsubmitted works at once and sending them to review. */
@RunWith(RobolectricTestRunner.class)
public class BatchEditActivityTest {
    private StubServer server;
    private Store.Work sea;
    private Store.Work city;
    private BatchEditActivity batch;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Store.User alice = G2SignIn.as(server, "alice", "13800000001");
        // Both works start "unpublished", so the later "review" state can only come from the send.
        sea = G2WorksApi.addWork(server.store, alice, "unpublished", "");
        city = G2WorksApi.addWork(server.store, alice, "unpublished", "");
        // the works picked in the unsubmitted tab: rows of its cache, as its list adapter hands them on
        ArrayList<PicVerify> picked = new ArrayList<>();
        for (Store.Work w : new Store.Work[] {sea, city}) {
            PicVerify p = new PicVerify();
            // The code ties each cache row to its stub work. The empty name, price "10" and
            // authority 0 are the values before editing.
            p.setPic_code(w.code);
            p.setPic_name("");
            p.setPic_price("10");
            p.setAuthority(0);
            picked.add(p);
        }
        // The rows are written to the cache before the editor opens, so the state query at the end
        // finds the row for sea by its code.
        DaoManager.getInstance().getDaoSession().getPicVerifyDao().insertOrReplaceInTx(picked);
        MainActivity host = MainHost.start();
        BatchEditActivity.start(host, picked);
        // start() launches the editor for a result from the host, so its intent is read as a
        // started-for-result intent.
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        batch = Robolectric.buildActivity(BatchEditActivity.class, intent).setup().get();
        rows = batch.findViewById(R.id.batch_edit_rv);
        // Two rows, one for each picked work, in the order they were added: row 0 is sea, row 1 is
        // city.
        Loop.until(() -> rows.getChildCount() == 2);
    }

    private void fill(int row, String title, String keywords, String price) {
        // The row index is a child position in the RecyclerView, which matches the adapter
        // position while both rows are on screen.
        View v = rows.getChildAt(row);
        ((EditText) v.findViewById(R.id.pic_title_et)).setText(title);
        ((EditText) v.findViewById(R.id.pic_key_et)).setText(keywords);
        ((EditText) v.findViewById(R.id.pic_price_et)).setText(price);
    }

    @Test
    public void bothWorksGoToReviewWithWhatWasTyped() {
        fill(0, "海边日落", "大海 海浪 沙滩", "20");
        fill(1, "城市夜景", "城市 建筑 夜景", "30");
        batch.findViewById(R.id.btn_edit_tv_right).performClick();
        Loop.until(() -> batch.isFinishing());

        assertEquals("review", sea.state);
        assertEquals("海边日落", sea.info.get("name"));
        // Space-separated keywords are sent joined by commas: "大海 海浪 沙滩" becomes "大海,海浪,沙滩".
        assertEquals("大海,海浪,沙滩", sea.info.get("keywords"));
        assertEquals("20", sea.info.get("price"));
        assertEquals("review", city.state);
        assertEquals("城市夜景", city.info.get("name"));
        // the device's cache moves them to the in-review tab as well
        assertEquals("3", DaoManager.getInstance().getDaoSession().getPicVerifyDao().queryBuilder()
                .where(PicVerifyDao.Properties.Pic_code.eq(sea.code)).unique().getState());
    }

    @Test
    public void anEditorialLicencePickedInItsDialogIsSent() {
        fill(0, "海边日落", "大海 海浪 沙滩", "20");
        fill(1, "城市夜景", "城市 建筑 夜景", "30");
        // This button in row 0, the sea row, opens the licence dialog, which is then taken as the
        // latest dialog.
        rows.getChildAt(0).findViewById(R.id.radio_btn02).performClick();
        Dialog licence = ShadowDialog.getLatestDialog();
        ((RadioButton) licence.findViewById(R.id.radio_btn3)).performClick();
        ((EditText) licence.findViewById(R.id.dialog_edit_info)).setText("台风过后的海边");
        // Confirming the dialog keeps the choice for that row; the editor's own send button is
        // pressed next.
        licence.findViewById(R.id.btn_edit_tv_right).performClick();
        batch.findViewById(R.id.btn_edit_tv_right).performClick();
        Loop.until(() -> batch.isFinishing());

        // The option and description picked in the dialog are sent for sea as authority 4, pictag
        // "3" and that text.
        assertEquals(4, ((Number) sea.info.get("authority")).intValue());
        assertEquals("3", String.valueOf(sea.info.get("pictag")));
        assertEquals("台风过后的海边", sea.info.get("desc"));
        // city was not touched in the dialog and keeps the authority 0 from its cache row.
        assertEquals(0, ((Number) city.info.get("authority")).intValue());
    }

    @Test
    public void aWorkWithoutTitleIsRefusedAndNothingIsSent() {
        fill(0, "海边日落", "大海 海浪 沙滩", "20");
        fill(1, "", "城市 建筑 夜景", "30");
        batch.findViewById(R.id.btn_edit_tv_right).performClick();

        // The message numbers works from 1, so the empty title in row index 1 is reported as work
        // 2.
        assertEquals("作品2标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(batch.isFinishing());
        // No batch-edit POST was made, so validation stops the whole send before any request.
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("POST api2/batcheditpic/")));
        // sea had valid fields but is unchanged too, because one invalid work holds back the whole
        // batch.
        assertEquals("unpublished", sea.state);
    }
}
