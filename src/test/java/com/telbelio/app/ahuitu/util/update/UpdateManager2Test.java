package com.telbelio.app.ahuitu.util.update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import stub.server.UpdateApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The second generation's update check (api2/ver) and its forced download through UpdateService. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManager2Test {
    private StubServer server;
    private Application app;
    private Activity screen;
    /**
     * The callback appends each ACTION_ value it receives, so tests compare the whole list of
     * choices made.
     */
    private final List<Integer> choices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // the second generation numbers its versions in four parts
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0.0";
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** runs the check; returns the update dialog, or null when the check ends without one */
    private Dialog check() {
        new UpdateManager2(screen, true, choices::add).checkUpdate();
        // requests records entries such as GET api2/ver; waiting for it makes sure the check
        // reached the server before the test looks for a dialog.
        Loop.until(() -> server.requests.contains("GET api2/ver"));
        long end = System.currentTimeMillis() + 1000;
        // Bounded by end: a dialog at 200 ms ends the wait early, while with none by 1000 ms the
        // loop stops and check() returns null.
        Loop.until(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateSavesTheServersPackageWholeAndOffersIt() throws Exception {
        check().findViewById(R.id.btn_positive).performClick();
        assertEquals(List.of(UpdateManager2.ACTION_NOW), choices);

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // The URL is the updateurl resource followed by 2000.apk, the package the server's version
        // reply names.
        assertEquals(app.getString(R.string.updateurl) + "2000.apk", start.getStringExtra("download_url"));
        // Robolectric does not run a started service by itself, so it is built here and given its
        // start command.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        Loop.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File saved = new File(UpdateUtils.getDownloadDir(app), "huituupdate.apk");
        // The saved file must equal, byte for byte, what UpdateApi.apk gives for 2000.apk.
        assertArrayEquals(UpdateApi.apk("2000.apk"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void laterStartsNoDownload() {
        check().findViewById(R.id.btn_negative).performClick();
        assertEquals(List.of(UpdateManager2.ACTION_LATER), choices);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aDifferentFourthPartOrAServerErrorOffersNothing() {
        UpdateApi.last.sver = "1.0.0.9";
        assertNull(check());
        server.failPaths.add("api2/ver");
        // Cleared so the second check() waits for a new GET api2/ver rather than finding the first
        // one.
        server.requests.clear();
        assertNull(check());
    }

    @Test
    public void aFailedDownloadOffersNoInstall() {
        server.failPaths.add("apk/");
        check().findViewById(R.id.btn_positive).performClick();
        Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits until the download request was really made, so the checks after it cannot pass
        // just because the service has not started yet.
        Loop.until(() -> server.requests.contains("GET apk/2000.apk"));
        Loop.until(() -> shadowOf(app.getSystemService(NotificationManager.class)).size() == 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Passes for a missing file or an empty one, since length() is 0 for a file that does not
        // exist.
        assertFalse(new File(UpdateUtils.getDownloadDir(app), "huituupdate.apk").length() > 0);
    }
}
