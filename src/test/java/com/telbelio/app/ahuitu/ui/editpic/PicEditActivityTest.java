/*
 * Opens the single-work edit screen with the extra the works tab passes, backed by a stub server
 * holding one unpublished work. setUp stores the work on the server, inserts a matching PicVerify
 * row into the local database, and builds the screen with that row as the "edit_pic" extra. Tests
 * type title, keywords and price, submit through the right title button, then check the shared
 * Work object, the request log, the toasts or the keyword suggestion row.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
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
 * Editing an uploaded work and submitting it for review, started with the intent the works tab's
 * edit button builds (the work as its list cached it).
 */
@RunWith(RobolectricTestRunner.class)
public class PicEditActivityTest {
    private StubServer server;
    private Store.Work work;
    private Activity edit;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Store.User alice = G2SignIn.as(server, "alice", "13800000001");
        // The work and the PicVerify share its code and name, so the screen edits the same work
        // the server holds.
        work = G2WorksApi.addWork(server.store, alice, "unpublished", work0());
        PicVerify pic = new PicVerify();
        pic.setPic_code(work.code);
        pic.setPic_name(work0());
        pic.setState("1");
        // The row is inserted into the local database as well as passed in the intent, and both
        // happen before the screen is built.
        DaoManager.getInstance().getDaoSession().getPicVerifyDao().insert(pic);
        // the edit screen waits on screens other areas bring into the build
        Class<? extends Activity> screen = MainHost.built("com.telbelio.app.ahuitu.ui.editpic.PicEditActivity");
        Intent intent = new Intent(GlobalParam.gGlobalParam, screen);
        intent.putExtra("edit_pic", pic);
        edit = Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * One default name is used for both the server work and the cached row, which keeps them
     * equal.
     */
    private static String work0() {
        return "未命名";
    }

    private void type(int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    private void submit() {
        edit.findViewById(R.id.btn_edit_tv_right).performClick();
        // Idles so the click's posted work and any validation toast run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean posted() {
        // Scans the stub server's request log for a POST whose path starts with the edit endpoint.
        return server.requests.stream().anyMatch(r -> r.startsWith("POST api2/editpic/"));
    }

    @Test
    public void anEditedWorkGoesToReviewWithItsNewFields() {
        type(R.id.pic_title_et, "海边日落");
        type(R.id.pic_key_et, "日落 大海 夕阳");
        type(R.id.pic_price_et, "120");
        submit();
        // The server sets the work's state when the edit arrives, so the test polls the shared
        // Work object instead of a response.
        Loop.until(() -> "review".equals(work.state));
        assertEquals("海边日落", work.info.get("name"));
        // Keywords typed with spaces arrive joined by commas: three space-separated words become
        // one comma-separated value.
        assertEquals("日落,大海,夕阳", work.info.get("keywords"));
        assertEquals("120", String.valueOf(work.info.get("price")));
        // back to the main screen, where the works tab lists it in review
        Loop.until(edit::isFinishing);
        // After success the screen starts the main screen and finishes.
        assertEquals("com.telbelio.app.ahuitu.ui.MainActivity",
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyTitleIsRefusedWithoutARequest() {
        type(R.id.pic_key_et, "日落 大海 夕阳");
        type(R.id.pic_price_et, "120");
        submit();
        assertEquals(edit.getString(R.string.str_set_title_null, ""), ShadowToast.getTextOfLatestToast());
        assertFalse(posted());
        assertEquals("unpublished", work.state);
    }

    @Test
    public void aServerErrorTellsOfTheNetworkAndLeavesTheWork() {
        // Makes the stub server fail the edit path, so the request goes out but the screen gets an
        // error back.
        server.failPaths.add("api2/editpic/");
        type(R.id.pic_title_et, "海边日落");
        type(R.id.pic_key_et, "日落 大海 夕阳");
        type(R.id.pic_price_et, "120");
        submit();
        // The error arrives asynchronously, so the test polls for the network-error toast;
        // afterwards the work keeps its unpublished state.
        Loop.until(() -> edit.getString(R.string.str_net_error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("unpublished", work.state);
    }

    @Test
    public void everySuggestedKeywordShowsInTheRow() {
        type(R.id.pic_title_et, "海边日落");
        // Focus moves to the keyword field once a title is set, and the test then waits for the
        // suggestions to arrive.
        edit.findViewById(R.id.pic_key_et).requestFocus();
        ViewGroup tags = edit.findViewById(R.id.label_tag_group);
        // Waits for eight tags and a measured width, so the bounds check below runs on a laid-out
        // row.
        Loop.until(() -> tags.getChildCount() == 8 && tags.getWidth() > 0);
        View last = tags.getChildAt(7);
        // The eighth tag's right and bottom edges lie inside the group, so that suggestion fits
        // within the row's bounds.
        assertTrue(last.getRight() <= tags.getWidth() && last.getBottom() <= tags.getHeight());
    }
}
