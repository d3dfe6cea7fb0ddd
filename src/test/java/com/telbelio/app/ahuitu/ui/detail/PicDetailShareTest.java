/*
 * Checks the share menu of PicDetailActivity, opened with the extras the sale list passes: picture
 * URL, page URL, title and id. shareMenu() builds the screen, taps the share icon and returns the
 * dialog after asserting that it is showing. With no app installed, picking a platform gives the
 * "not installed" toast. Once the package is installed, write permission is granted and storage is
 * mounted, the same pick ends in the success toast. Copy link puts the page URL on the clipboard,
 * and cancel closes the menu without any toast. Every test that picks an action also expects the
 * menu to close.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a work from its detail page: the share menu, a platform the device has or lacks, copy link, cancel. */
@RunWith(RobolectricTestRunner.class)
public class PicDetailShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The page URL is made of two string resources followed by 7, the same id passed as "picid",
     * e.g. host + detail path + "7".
     */
    private final String page = app.getString(R.string.urlhost) + app.getString(R.string.urlpicdetaildb) + 7;

    /** the detail page opened as the sale list (adapter.SaleAdapter) opens it, with its share menu shown */
    private Dialog shareMenu() {
        Intent intent = new Intent(app, PicDetailActivity.class)
                .putExtra("picurl", "http://127.0.0.1:18080/pic/7.jpg")
                .putExtra("turl", page)
                .putExtra("ttitle", "Harbour at dawn")
                .putExtra("picid", "7");
        // setup() drives the activity through create, start and resume, so its views exist before
        // the click.
        PicDetailActivity screen = Robolectric.buildActivity(PicDetailActivity.class, intent).setup().get();
        screen.findViewById(R.id.share_msg_iv).performClick();
        // The menu is found as the most recently shown dialog, so no other dialog may be shown
        // between the click and this call.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    @Test
    public void choosingAPlatformSaysItIsNotInstalled() {
        Dialog menu = shareMenu();
        menu.findViewById(R.id.layout_weichat_friend).performClick();
        // Runs the tasks queued on the main looper, so the toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // No package for the platform is installed in this test, so the screen reports that it is
        // missing.
        assertEquals(app.getString(R.string.str_unInstall_third_login_app), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }

    @Test
    public void aPlatformOnTheDeviceTakesTheShare() {
        // The platform's package, the write permission and a mounted external storage are all set
        // up before shareMenu() builds the screen.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog menu = shareMenu();
        menu.findViewById(R.id.layout_weichat_friend).performClick();
        // The success toast comes later than the click, so the test waits for it instead of
        // asserting at once.
        Loop.until(() -> app.getString(R.string.str_third_login_share_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu.isShowing());
    }

    @Test
    public void copyLinkPutsThePageOnTheClipboard() {
        Dialog menu = shareMenu();
        menu.findViewById(R.id.layout_url_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the page URL with "&mweb=1" appended, e.g. ".../7&mweb=1".
        assertEquals(page + "&mweb=1", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }

    @Test
    public void cancelClosesTheMenu() {
        Dialog menu = shareMenu();
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (1, 1) is dispatched, not a click, and the menu must close on
        // that event alone.
        menu.findViewById(R.id.tv_cancle).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(menu.isShowing());
        // Null means no toast was shown at all during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
