/*
 * Runs UpgradeService against the package address held by the StubServer store and checks the
 * download path from start to end. A notification appears at start and the file is saved under the
 * app's external Downloads folder. An install intent then goes through the app's FileProvider,
 * after which the notification is gone and the service has stopped itself. The failure test makes
 * the package path fail and expects no file, no remaining notification and no install screen.
 */
package com.telbelio.app.ahuitu.upgrade;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.telbelio.app.ahuitu.Loop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it found first for the whole JVM; each test has new folders
        java.util.Map<?, ?> roots = org.robolectric.util.ReflectionHelpers.getStaticField(
                android.support.v4.content.FileProvider.class, "sCache");
        // The static map is cleared in place through reflection, before any test makes the service
        // ask FileProvider for a URI.
        roots.clear();
    }

    private UpgradeService start() {
        Intent intent = new Intent(app, UpgradeService.class);
        // The address comes from the store, the same one the first test reads the expected bytes
        // from.
        intent.putExtra(UpgradeService.EXTRA_DOWNLOAD_URL, server.store.apkAddr);
        intent.putExtra(UpgradeService.EXTRA_TITLE, "新版本");
        // create() alone does not deliver the intent, so onStartCommand is called directly with
        // start id 1.
        UpgradeService s = Robolectric.buildService(UpgradeService.class, intent).create().get();
        s.onStartCommand(intent, 0, 1);
        return s;
    }

    private File downloaded() {
        // The service is expected to save to this exact file name in the external Downloads
        // folder.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "huituupdate.apk");
    }

    @Test
    public void theStandInsFileLandsInTheDownloadFolderAndIsOffered() throws Exception {
        byte[] served;
        // The served bytes are read straight from the URL before the service runs, for the byte
        // comparison below.
        try (InputStream in = new URL(server.store.apkAddr).openStream()) {
            served = in.readAllBytes();
        }
        UpgradeService s = start();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked right after start(): one notification while the download runs.
        assertEquals(1, shadowOf(nm).size());

        Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes it from the queue.
        Loop.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(Arrays.equals(served, Files.readAllBytes(downloaded().toPath())));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data URI must carry the FileProvider authority, not a plain file path.
        assertEquals("com.telbelio.app.ahuitu.fileProvider", install[0].getData().getAuthority());
        assertEquals(0, shadowOf(nm).size());
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndNoNotification() {
        server.failPaths.add("apk/");
        start();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the notification to go, then checks that nothing was written or launched.
        Loop.until(() -> shadowOf(nm).size() == 0);
        assertFalse(downloaded().exists());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
