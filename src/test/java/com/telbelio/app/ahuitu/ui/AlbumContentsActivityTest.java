/*
 * Covers the path from ticking photos in AlbumContentsActivity to the UploadIntentService worker
 * sending them to StubServer. setUp installs AlbumMediaStore, put adds a file to it, pick ticks
 * grid cells, takes them and then starts the worker as the main screen does, and
 * SignedIn.deliverUploads lets the worker run. Assertions read the server's works by state
 * ("unpublished", "uploading") along with GlobalParam's media count, which is 0 once everything is
 * sent and stays 1 while a file remains queued.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.GridView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.service.UploadIntentService;
import com.telbelio.app.ahuitu.ui.album.AlbumMediaStore;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumContentsActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AlbumMediaStore.install();
    }

    /** the album the main screen's upload button opens */
    private AlbumContentsActivity openAlbum() {
        return Robolectric.buildActivity(AlbumContentsActivity.class, new Intent(app, AlbumContentsActivity.class)).setup().get();
    }

    /** ticks the photos at these grid positions and takes them (result 100 to the main screen) */
    private void pick(AlbumContentsActivity album, int... positions) {
        GridView grid = album.findViewById(R.id.gvalbumcontents);
        for (int p : positions) {
            // Each cell is built from the adapter and its check box clicked, which ticks the photo
            // at that position.
            grid.getAdapter().getView(p, null, grid).findViewById(R.id.check_photo_domain).performClick();
        }
        album.findViewById(R.id.btnselectpic).performClick();
        // Taking the ticked photos ends the album with result code 100.
        assertEquals(100, shadowOf(album).getResultCode());
        // the main screen's answer to result 100: start the upload worker
        UploadIntentService.startUpload(app, null, null);
    }

    @Test
    public void pickTwoPhotosAndUploadThem() throws Exception {
        Store.User u = SignedIn.user(server);
        File sea = AlbumMediaStore.put(app, "sea.jpg", 10_000, 2);
        File city = AlbumMediaStore.put(app, "city.png", 7_000, 1);
        AlbumContentsActivity album = openAlbum();
        pick(album, 0, 1);
        // The newfile extra counts the photos taken, and the mediaList file in the cache dir holds
        // the queue as JSON, in the same order as the grid: sea first, then city.
        assertEquals(2, shadowOf(album).getResultIntent().getIntExtra("newfile", 0));
        JSONArray saved = new JSONArray(new String(Files.readAllBytes(new File(app.getCacheDir(), "mediaList").toPath()), "UTF-8"));
        assertEquals(sea.getPath(), saved.getJSONObject(0).getString("fullname"));
        assertEquals(city.getPath(), saved.getJSONObject(1).getString("fullname"));

        SignedIn.deliverUploads();
        List<Store.Work> works = server.store.worksOf(u.id, "unpublished");
        assertEquals(2, works.size());
        assertArrayEquals(Files.readAllBytes(sea.toPath()), works.get(0).data);
        assertArrayEquals(Files.readAllBytes(city.toPath()), works.get(1).data);
        // Both works arrive with their exact bytes as not yet published, and the media count drops
        // to 0 once the queue is sent.
        assertEquals(0, GlobalParam.gGlobalParam.getMediaCount());

        // pulling the works list up fetches them as not yet published works
        WorksTab tab = new WorksTab().pullUp(2);
        assertNotNull(tab.row(works.get(0).code));
        assertNotNull(tab.row(works.get(1).code));
    }

    @Test
    public void enlargedPhotoTicksItInTheAlbum() throws Exception {
        SignedIn.user(server);
        AlbumMediaStore.put(app, "sea.jpg", 10_000, 1);
        AlbumContentsActivity album = openAlbum();
        GridView grid = album.findViewById(R.id.gvalbumcontents);
        // Tapping the image rather than the check box opens PicShowActivity for a result, to show
        // the photo enlarged.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo_lpsi).performClick();
        ShadowActivity.IntentForResult show = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(PicShowActivity.class.getName(), show.intent.getComponent().getClassName());

        PicShowActivity enlarged = Robolectric.buildActivity(PicShowActivity.class, show.intent).setup().get();
        enlarged.findViewById(R.id.choose_photo_domain).performClick();
        assertTrue(enlarged.isFinishing());
        // Ticking on the enlarged view finishes it, and its result fed back to the album adds one
        // to the count on the upload button.
        shadowOf(album).receiveResult(show.intent, shadowOf(enlarged).getResultCode(), shadowOf(enlarged).getResultIntent());
        assertEquals(album.getString(R.string.str_upload) + "(1)",
                ((Button) album.findViewById(R.id.btnselectpic)).getText().toString());
    }

    @Test
    public void takingNoPhotoShowsTheCodesMessage() throws Exception {
        SignedIn.user(server);
        AlbumMediaStore.put(app, "sea.jpg", 10_000, 1);
        AlbumContentsActivity album = openAlbum();
        album.findViewById(R.id.btnselectpic).performClick();
        assertEquals(album.getString(R.string.str_choose_pic_null), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Taking with nothing ticked shows the no-photo toast, and the album stays open.
        assertTrue(!album.isFinishing());
    }

    @Test
    public void brokenUploadResumesFromTheServersOffset() throws Exception {
        Store.User u = SignedIn.user(server);
        File big = AlbumMediaStore.put(app, "mountain.jpg", 6_000_000, 1);
        // The tab is created before the upload so its list can show the upload's progress.
        WorksTab tab = new WorksTab();
        pick(openAlbum(), 0);
        // The server cuts each transfer after 64 * 1024 = 65536 bytes, so the 6,000,000-byte file
        // is left partly held as an "uploading" work while it stays queued.
        server.files.dropAfter = 64 * 1024;
        SignedIn.deliverUploads();
        List<Store.Work> partial = server.store.worksOf(u.id, "uploading");
        assertEquals(1, partial.size());
        int held = partial.get(0).data.length;
        assertTrue(held >= 64 * 1024 && held < big.length());
        assertEquals(1, GlobalParam.gGlobalParam.getMediaCount());

        // the queue is not empty, so the app starts the worker again; it sends the rest
        UploadIntentService.startUpload(app, null, null);
        SignedIn.deliverUploads();
        Store.Work w = server.store.workById(partial.get(0).id);
        assertEquals("unpublished", w.state);
        assertArrayEquals(Files.readAllBytes(big.toPath()), w.data);
        // the works list showed the upload's progress
        assertTrue(tab.list.getPicModel().getProgress() > 0);
    }

    @Test
    public void aFileTheServerRefusesStaysQueuedAndTheWorkerEnds() throws Exception {
        Store.User u = SignedIn.user(server);
        AlbumMediaStore.put(app, "sea.jpg", 10_000, 1);
        pick(openAlbum(), 0);
        // the server no longer knows the user, so it refuses the file's start
        server.store.users.remove(u);
        SignedIn.deliverUploads();
        assertEquals(0, server.store.works.size());
        assertEquals(1, GlobalParam.gGlobalParam.getMediaCount());
    }

    @Test
    public void onMobileDataUploadsWaitForWifiWhenTheSettingSaysSo() throws Exception {
        Store.User u = SignedIn.user(server);
        AlbumMediaStore.put(app, "sea.jpg", 10_000, 1);
        // With uploads over mobile data switched off and a mobile network active, the worker sends
        // nothing and the file stays queued.
        GlobalParam.gGlobalParam.isUp2g3g4g = false;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        pick(openAlbum(), 0);
        SignedIn.deliverUploads();
        assertEquals(0, server.store.works.size());
        assertEquals(1, GlobalParam.gGlobalParam.getMediaCount());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once Wi-Fi is active, restarting the worker sends the queued file as one unpublished
        // work.
        UploadIntentService.startUpload(app, null, null);
        SignedIn.deliverUploads();
        assertEquals(1, server.store.worksOf(u.id, "unpublished").size());
    }
}
