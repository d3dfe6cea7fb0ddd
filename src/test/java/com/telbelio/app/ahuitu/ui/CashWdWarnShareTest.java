/*
 * Opens the post-withdrawal screen and its share menu, which hides the copy-link row. It then
 * checks the two ways the menu closes: a share to QQ that fails with an error toast, and cancel,
 * which shows no toast. No stub server is started and no user is signed in here.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The first generation's share (HTShareDialog, ShareTools) on the screen after a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class CashWdWarnShareTest {

    /** the screen as CashWithdrawActivity opens it after a withdrawal, with its share menu shown */
    private Dialog shareMenu() {
        CashWdWarnActivity screen = Robolectric.buildActivity(CashWdWarnActivity.class,
                new Intent(GlobalParam.gGlobalParam, CashWdWarnActivity.class)).setup().get();
        screen.findViewById(R.id.withdraw_cash_share).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.layout_url_copy).getVisibility());
        return menu;
    }

    @Test
    public void aShareToQqEndsInTheSdksError() {
        Dialog menu = shareMenu();
        menu.findViewById(R.id.layout_qq_friend).performClick();
        // The expected toast is the platform name followed by the share-error string. The menu is
        // expected to be closed once that toast appears.
        String failed = "QQ" + GlobalParam.gGlobalParam.getString(R.string.str_share_error);
        Loop.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu.isShowing());
    }

    @Test
    public void cancelClosesTheMenu() {
        Dialog menu = shareMenu();
        menu.findViewById(R.id.tv_cancle).performClick();
        assertFalse(menu.isShowing());
        // Null means no toast at all was shown during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
