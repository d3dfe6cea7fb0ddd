/*
 * Queues one random file of 50000 bytes in GlobalParam's media list and runs UploadIntentService's
 * work handler for ACTION_WITHOUT_PARAMS. It then checks the StubServer store. The newest work
 * must carry the same name and bytes and be unpublished, the queue must be empty, and the queued
 * MediaInfo must have received the work's code in m_strfnumber.
 */
package com.telbelio.app.ahuitu.upload;

import android.app.Application;
import android.content.Intent;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.showreel.G2SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The third generation's upload worker sends the queued files over the TCP upload protocol. */
@RunWith(RobolectricTestRunner.class)
public class UploadIntentServiceTest {

    @Test
    public void aQueuedFileIsUploadedByteForByte() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        G2SignIn.as(server, "alice", "13800000001");
        byte[] bytes = new byte[50000];
        // Seed 7 gives the same bytes on every run.
        new Random(7).nextBytes(bytes);
        File pic = new File(app.getCacheDir(), "sea.jpg");
        Files.write(pic.toPath(), bytes);
        MediaInfo queued = new MediaInfo();
        queued.m_fullFilename = pic.getPath();
        queued.m_shortFilename = "sea.jpg";
        // Cleared first so items left in the shared list by other tests are not uploaded as well.
        GlobalParam.getInstance().getMediaList().clear();
        GlobalParam.getInstance().getMediaList().add(queued);

        UploadIntentService service = Robolectric.buildService(UploadIntentService.class).create().get();
        // Called directly on the test thread; the assertions that follow expect the upload to be
        // done by the time it returns.
        service.onHandleWork(new Intent(app, UploadIntentService.class).setAction(UploadIntentService.ACTION_WITHOUT_PARAMS));

        assertEquals(0, GlobalParam.getInstance().getMediaCount());
        // The last work in the store is taken to be the one this upload made.
        Store.Work work = server.store.works.get(server.store.works.size() - 1);
        assertEquals("sea.jpg", work.fileName);
        assertEquals("unpublished", work.state);
        assertArrayEquals(bytes, work.data);
        assertEquals(work.code, queued.m_strfnumber);
    }
}
