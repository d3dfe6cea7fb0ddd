/*
 * Tests the picture-grid home page hosted through MainHost against a stub server. show() adds the
 * page by class name and lays it out until the grid's adapter exists, holds the expected number of
 * works and has drawn one child more, the header at index 0. The tests tap the header's buttons,
 * the left container and a work cell, signed out and signed in, and read each started activity
 * from the main activity's shadow through next().
 */
package com.telbelio.app.ahuitu.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The second-generation home page hosted in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    private StubServer server;
    private MainActivity main;
    private Fragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        main = MainHost.start();
    }

    private RecyclerView grid() {
        return fragment.getView().findViewById(R.id.rv_index);
    }

    private BaseQuickAdapter pictures() {
        return (BaseQuickAdapter) grid().getAdapter();
    }

    /** Hosts the page and waits for the server's banner and first page of pictures. */
    private void show(int works) {
        fragment = MainHost.add(main, MainHost.page("com.telbelio.app.ahuitu.ui.home.IndexFragment"));
        Loop.until(() -> {
            MainHost.layout(fragment);
            // The adapter is checked for null first, since the grid can exist before its adapter
            // is set.
            return pictures() != null && pictures().getData().size() == works && grid().getChildCount() > works;
        });
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so calls must follow taps
     * one for one.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheServersBannerAndWorksAndOpensAWork() {
        Store.User author = server.store.addUser("author", "13800000009", "secret");
        Store.Work work = MainHost.work(server, author, "Sunrise");
        show(1);
        // the banner lists the server's three pictures; the grid its one published work
        LinearLayout dots = fragment.getView().findViewById(R.id.ll_dot);
        // One dot per banner picture; the stub server's banner is expected to have three.
        assertEquals(3, dots.getChildCount());

        // Child 1 is the first work cell because child 0 is the header; the tap goes to its
        // pic_info view.
        grid().getChildAt(1).findViewById(R.id.pic_info).performClick();
        Intent detail = next();
        assertEquals("com.telbelio.app.ahuitu.ui.detail.PicDetailActivity", detail.getComponent().getClassName());
        // The work id is expected as a String extra, not a number.
        assertEquals("" + work.id, detail.getStringExtra("picid"));
        assertEquals("Sunrise", detail.getStringExtra("ttitle"));
    }

    @Test
    public void signedOutTheMessagesAndUploadOpenTheLoginScreen() {
        show(0);
        // Signed out, both the messages button and the header's upload button lead to the login
        // screen rather than their own screens.
        fragment.getView().findViewById(R.id.left_container).performClick();
        assertEquals("com.telbelio.app.ahuitu.ui.login.LoginActivity", next().getComponent().getClassName());
        View header = grid().getChildAt(0);
        header.findViewById(R.id.index_head_upload_btn).performClick();
        assertEquals("com.telbelio.app.ahuitu.ui.login.LoginActivity", next().getComponent().getClassName());
    }

    @Test
    public void signedInTheMessagesOpenTheMessageCentreAndTheLinksTheirPages() {
        // Signs in before the page is hosted, so the same messages tap now reaches the message
        // centre.
        MainHost.signIn(server, "lens");
        show(0);
        fragment.getView().findViewById(R.id.left_container).performClick();
        assertEquals("com.telbelio.app.ahuitu.ui.msg.MsgActivity", next().getComponent().getClassName());
        grid().getChildAt(0).findViewById(R.id.web_detail_btn2).performClick();
        Intent web = next();
        assertEquals("com.telbelio.app.ahuitu.ui.web.WebActivity", web.getComponent().getClassName());
        // The second header link opens the web screen with the url_index_web_url2 string as turl.
        assertEquals(main.getString(R.string.url_index_web_url2), web.getStringExtra("turl"));
    }
}
