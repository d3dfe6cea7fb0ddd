/*
 * Launches the app through its launcher intent, which starts WelcomeActivity, and checks where the
 * splash screen goes and what it fetches from StubServer. launch() polls started activities until
 * one names a component. Other tests accept the update dialog with its positive button, watch the
 * server's request log, and add failPaths entries so that chosen paths fail and the fallbacks can
 * be checked.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.util.update.UpdateManager;
import com.telbelio.app.ahuitu.util.update.UpdateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stub.server.StubServer;
import stub.server.UpdateApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Launches the app the way the launcher does and returns the screen the splash starts. */
    private Intent launch() {
        // The package manager's launch intent gives the activity the same action and category the
        // launcher would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<?> c = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        // A one-element array lets the lambda below record the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // the permission request comes first; the next screen is the first intent with a component
        Loop.until(() -> {
            Intent i = shadowOf(c.get()).getNextStartedActivity();
            if (i != null && i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void firstRunShowsIntroThenLoginOrMain() {
        // Each call launches a fresh splash: the first leads to the introduction and the second to
        // login, so the first-run state persists between launches.
        assertEquals(IntroduceActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        GlobalParam.gGlobalParam.saveLogin(true);
        // With the login flag saved, the splash goes to the main screen instead, and the log must
        // show its version request.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET api/ver/1.0")));
    }

    @Test
    public void newerVersionOffersTheServersPackage() throws Exception {
        server.store.appVersion = "2.0";
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        // A server version of 2.0 makes the splash offer the update in an AlertDialog, and its
        // positive button accepts it.
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the package is fetched from the address the server gave, then offered for installing
        Loop.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET apk/ahuitu-1.0.apk")));
        Intent[] install = new Intent[1];
        Loop.until(() -> {
            Intent i = shadowOf(c.get()).getNextStartedActivity();
            // Only an ACTION_VIEW intent counts as the install offer; any other started activity
            // is passed over.
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File saved = new File(UpdateUtils.getDownloadDir(app), "huituupdate.apk");
        // The file saved as huituupdate.apk in UpdateUtils' download directory must match the
        // server's package byte for byte.
        assertArrayEquals(UpdateApi.apk("ahuitu-1.0.apk"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() {
        server.store.appVersion = "2.0";
        // Requests under apk/ now fail, but they are still logged, so the wait below still sees
        // the download attempt.
        server.failPaths.add("apk/");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Loop.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET apk/ahuitu-1.0.apk")));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog must be the update's progress dialog, and the test passes once that
        // dialog stops showing.
        assertTrue(progress instanceof UpdateManager.ProgressDialog2);
        Loop.until(() -> !progress.isShowing());
    }

    @Test
    public void sensitiveWordsFromServerOrBundled() throws Exception {
        File cache = new File(app.getCacheDir(), "sensitive_keyword");
        launch();
        // The word list is written to the cache file after launch without blocking it, so the
        // file's existence is polled.
        Loop.until(cache::exists);
        assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("serverword"));

        // Deleting the file makes the next wait see only what the second launch writes, not the
        // first launch's copy.
        cache.delete();
        server.failPaths.add("api/sensitivewords");
        launch();
        Loop.until(cache::exists);
        // With the server's word list failing, the file must instead hold the bundled words, which
        // include assetword.
        assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("assetword"));
    }
}
