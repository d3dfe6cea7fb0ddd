/*
 * Checks the settings screen and the screens it starts for a result, with a user signed in on a
 * stub server. setUp opens the settings screen, and open taps a row and returns the intent that
 * row started, from which each test builds the sub-screen. The tests cover storing the mobile-data
 * upload switch locally, sending or refusing feedback, the about page link, and logout confirmed
 * or cancelled.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Switch;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import stub.server.ProfileApi;
import stub.server.StubServer;
import stub.server.Store;

import static com.telbelio.app.ahuitu.ui.CardStepActivityTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingmainActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;
    private SettingmainActivity settings;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The user is signed in before the settings screen is built.
        user = SignedInUser.signIn(server);
        // the account tab's settings row starts it
        settings = Robolectric.buildActivity(SettingmainActivity.class, new Intent(app, SettingmainActivity.class)).setup().get();
    }

    /** taps a row and returns the screen it starts for a result */
    private Intent open(int row) {
        settings.findViewById(row).performClick();
        // The row must start an activity for a result; otherwise started is null and reading its
        // intent fails the test.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        return started.intent;
    }

    @Test
    public void uploadOnMobileDataTurnedOffIsStored() {
        Intent intent = open(R.id.llappsetting);
        Activity a = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        Switch sw = a.findViewById(R.id.sw2g3g4g);
        // The switch starts checked. Unchecking it updates the global flag at once, while the
        // stored "2g3g4g" value only becomes "false" asynchronously.
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        assertFalse(GlobalParam.gGlobalParam.isUp2g3g4g);
        Loop.until(() -> "false".equals(HDbManager.getUserinfo("2g3g4g")));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        Intent intent = open(R.id.llfeedback);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.etfeedbackcontent)).setText("   ");
        a.findViewById(R.id.btnright).performClick();
        // Whitespace-only text counts as empty: the toast shows and no insideletter request is
        // sent.
        assertEquals(app.getString(R.string.str_empty_input), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("api/insideletter")));

        ((EditText) a.findViewById(R.id.etfeedbackcontent)).setText("上传速度很快");
        a.findViewById(R.id.btnright).performClick();
        // On success the feedback screen finishes with RESULT_OK, and the server stores the
        // letter's content with the sender's id under "from".
        Loop.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<String, Object> letter = ProfileApi.feedback(server.store).get(0);
        assertEquals("上传速度很快", letter.get("content"));
        assertEquals(user.id, letter.get("from"));
        // back on the settings screen the thanks are shown
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, null);
        // The OK result is handed back to settings by hand, as if the feedback screen had
        // returned; settings then shows the thanks toast.
        assertEquals(app.getString(R.string.str_feedback_warn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackAnsweredWithoutAnObjectKeepsTheScreenOpen() {
        // The server answers feedback with an empty JSON array instead of an object. The test
        // waits for the VDebug log line of that reply and expects the feedback screen to stay
        // open.
        server.on("api/insideletter/", req -> StubServer.Res.json("[]"));
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, open(R.id.llfeedback)).setup().get();
        ((EditText) a.findViewById(R.id.etfeedbackcontent)).setText("上传速度很快");
        a.findViewById(R.id.btnright).performClick();
        // the base class logs every reply once the screen has read it
        Loop.until(() -> ShadowLog.getLogsForTag("VDebug").stream().anyMatch(l -> l.msg.equals("getData = []")));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aboutOpensTheAboutPage() {
        Intent intent = open(R.id.llabout);
        assertEquals(WebDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The about url is the stub host on port 18080 with the about path, and the title is the
        // about-us string.
        assertEquals("http://127.0.0.1:18080/page/about", intent.getStringExtra("turl"));
        assertEquals(app.getString(R.string.str_aboutus), intent.getStringExtra("ttitle"));
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheLogin() {
        // Logout asks for confirmation. The positive button starts login, finishes settings,
        // clears the login flag and leaves the stored type empty.
        settings.findViewById(R.id.lllogout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = next(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(GlobalParam.gGlobalParam.getLogin());
        assertEquals("", HDbManager.getUserinfo("type"));
    }

    @Test
    public void logoutCancelledKeepsTheStoredData() {
        // The app's databases directory sits beside the cache directory. Its file names must be
        // the same before and after a cancelled logout.
        File databases = new File(app.getCacheDir().getParent(), "databases");
        String[] stored = databases.list();
        assertTrue(stored.length > 0);
        settings.findViewById(R.id.lllogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertArrayEquals(stored, databases.list());
    }
}
