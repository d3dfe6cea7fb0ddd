/*
 * Drives picking pictures in the album screen. A media store holding three pictures is installed,
 * storage reading is granted, and the screen is built and waited on until its grid has a view for
 * every item. Picking marks items and the submit button counts them; submitting finishes the
 * screen, fills GlobalParam's media list with the picked files' paths and starts the upload
 * service with its upload action. The preview route is followed too: its result is handed back to
 * the album, which then queues the pictures picked in both places.
 */
package com.telbelio.app.ahuitu.ui.album;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.service.UploadIntentService;
import com.telbelio.app.ahuitu.ui.showreel.G2SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking pictures in the second generation's album and queueing them for the upload worker. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private Application app;
    private File sea;
    private File hill;

    @Before
    public void setUp() throws Exception {
        StubServer server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        G2SignIn.as(server, "alice", "13800000001");
        // The media list is shared global state, so it is cleared before each test; otherwise
        // paths queued by an earlier test would count here.
        GlobalParam.getInstance().getMediaList().clear();
        // Granted before the screen is built so the album's query of the media store is not
        // refused.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The provider must be registered before any put, since put inserts through the content
        // resolver.
        AlbumMediaStore.install();
        // sea at 2000 x 2000 is exactly 4,000,000 pixels and hill is 6,000,000, while icon at 1999
        // x 2000 is 3,998,000, which is why the grid is expected to hold 2 items.
        sea = AlbumMediaStore.put(app, "sea.jpg", "Camera", 2000, 2000);
        hill = AlbumMediaStore.put(app, "hill.jpg", "Camera", 3000, 2000);
        // under the 4 million pixels a picture for sale needs
        AlbumMediaStore.put(app, "icon.jpg", "Camera", 1999, 2000);
    }

    /** opens the album the way the home tab does, once its pictures are shown */
    private AlbumActivity open() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent(app, AlbumActivity.class))
                .setup().get();
        GridView grid = album.findViewById(R.id.pic_album_gridview);
        // The grid's child count catches up with the adapter only after layout, so waiting for
        // both keeps getChildAt from returning null for an item.
        Loop.until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return album;
    }

    private Set<String> queued() {
        Set<String> paths = new HashSet<>();
        for (MediaInfo info : GlobalParam.getInstance().getMediaList()) {
            // Collected as a set of full paths, so the order in which items were picked does not
            // matter.
            paths.add(info.m_fullFilename);
        }
        return paths;
    }

    @Test
    public void twoPicturesPickedAreQueuedAndTheUploadStarts() {
        AlbumActivity album = open();
        GridView grid = album.findViewById(R.id.pic_album_gridview);
        TextView submit = album.findViewById(R.id.tv_submit);
        assertEquals(2, grid.getAdapter().getCount());
        // Submitting with nothing picked must leave the screen open.
        submit.performClick();
        assertFalse(album.isFinishing());

        grid.getChildAt(0).findViewById(R.id.select_img).performClick();
        grid.getChildAt(1).findViewById(R.id.select_img).performClick();
        // The label counts the picked items, here 2.
        assertEquals("上传(2)", submit.getText().toString());
        submit.performClick();

        assertTrue(album.isFinishing());
        assertEquals(new HashSet<>(java.util.Arrays.asList(sea.getPath(), hill.getPath())), queued());
        // Robolectric records the started service; its class and action show the upload worker was
        // asked to start.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UploadIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.telbelio.app.ahuitu.action.UPLOAD", service.getAction());
    }

    @Test
    public void aPicturePickedInThePreviewIsUploadedWithTheOthers() {
        AlbumActivity album = open();
        GridView grid = album.findViewById(R.id.pic_album_gridview);
        grid.getChildAt(0).findViewById(R.id.select_img).performClick();
        // Tapping the image of the second item, not its pick mark, opens the preview for a result.
        grid.getChildAt(1).findViewById(R.id.iv_img_item).performClick();

        Intent previewIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        ViewPager pager = preview.findViewById(R.id.photo_picker_preview_pager);
        // The pager holds one page per picture, here 2, and opens at index 1, the tapped picture.
        Loop.until(() -> pager.getChildCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        // the page of the tapped picture is the one not yet marked as picked
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView pick = pager.getChildAt(i).findViewById(R.id.preview_select_img);
            // The unpicked page is found by its drawable's resource rather than by child index,
            // since a ViewPager's child order need not follow its page order.
            if (shadowOf(pick.getDrawable()).getCreatedFromResId() == R.mipmap.icon_choose_nor) {
                pick.performClick();
            }
        }
        TextView submit = preview.findViewById(R.id.tv_select_submit);
        assertEquals("上传(2)", submit.getText().toString());
        submit.performClick();

        ShadowActivity shadowPreview = shadowOf(preview);
        // Robolectric does not route results between separately built activities, so the preview's
        // result is handed to the album by hand.
        assertEquals(PreviewActivity.RESULT_SUBMIT, shadowPreview.getResultCode());
        shadowOf(album).receiveResult(previewIntent, shadowPreview.getResultCode(), shadowPreview.getResultIntent());
        assertTrue(album.isFinishing());
        // Both the item picked in the grid and the one picked in the preview are queued.
        assertEquals(2, queued().size());
    }
}
