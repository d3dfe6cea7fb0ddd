/*
 * Drives the main screen's home view against a stub server with a signed-in user. It first checks
 * which URL the embedded WebView loads for the default segment and for segment 1. It then taps
 * each header button and shortcut and reads the activity each tap started. The helper opened pairs
 * one click with one read of the next started intent, so the assertions follow the taps in order.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.app.Application;
import android.content.Intent;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.AccountMoneyActivity;
import com.telbelio.app.ahuitu.ui.AlbumContentsActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainActivityTest;
import com.telbelio.app.ahuitu.ui.MsgRemindActivity;
import com.telbelio.app.ahuitu.ui.SosoActivity;
import com.telbelio.app.ahuitu.ui.TradeRecordActivity;
import com.telbelio.app.ahuitu.ui.view.IndexView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Test
    public void homeShowsTheServersPagesAndOpensItsScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityTest.signedIn(StubServer.start(), app);
        MainActivity main = MainActivityTest.start(app).get();
        // The view may not exist right after the activity is returned; waiting for it keeps the
        // cast on the next line from getting null.
        Loop.until(() -> main.findViewById(R.id.index_view) != null);
        IndexView home = (IndexView) main.findViewById(R.id.index_view);
        // With no segment tapped yet, the loaded page is the trading-status URL; clicking child 1
        // of the segment control replaces it with the new-upload URL.
        assertEquals(app.getString(R.string.url_trading_status), shadowOf(home.getWebView()).getLastLoadedUrl());
        home.getSegmentControl().getChildAt(1).performClick();
        assertEquals(app.getString(R.string.url_new_upload), shadowOf(home.getWebView()).getLastLoadedUrl());

        home.getBtnLeft().performClick();
        Intent msgs = MainActivityTest.nextStarted(shadowOf(main));
        assertEquals(MsgRemindActivity.class.getName(), msgs.getComponent().getClassName());
        // The message screen is expected to get the unread count as noremindcount; the -1 default
        // makes a missing extra fail instead of passing.
        assertEquals(0, msgs.getIntExtra("noremindcount", -1));
        assertEquals(SosoActivity.class.getName(), opened(main, home.getBtnRight()));
        assertEquals(AlbumContentsActivity.class.getName(), opened(main, home.getUploadFile()));
        assertEquals(TradeRecordActivity.class.getName(), opened(main, home.getTradingAt()));
        assertEquals(AccountMoneyActivity.class.getName(), opened(main, home.getMoneyInfo()));
        // the works under review are on the works tab
        home.getPendingWorks().performClick();
        // No intent is read here: this shortcut moves the main view pager to index 2 instead of
        // starting a screen.
        assertEquals(2, main.getMainView().getViewPager().getCurrentItem());
    }

    /**
     * Clicks the given view and returns the class name of the activity that click started, read
     * from the main activity's shadow, so each assertion is matched to the button that produced
     * the intent.
     */
    private static String opened(MainActivity main, android.view.View button) {
        button.performClick();
        return MainActivityTest.nextStarted(shadowOf(main)).getComponent().getClassName();
    }
}
