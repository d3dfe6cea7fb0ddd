/*
 * Exercises the feedback screens against a stub server with a signed-in user. fromSettings reaches
 * the add screen the way the settings row does, and row polls a RecyclerView until a holder is
 * bound at a position. The main test sends text with a picked picture file, then checks what the
 * stub feedback API received, adds a reply on the server, and follows the list into the detail
 * thread. The other tests cover a picked picture that cannot be read, empty text that sends
 * nothing, and a follow-up message sent from the detail that returns a result to it.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2Session;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stub.server.G2FeedbackApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the settings screen: send one with a picture, see it in the list and in detail. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * Screen class names are kept as strings and compared with the component names of captured
     * intents.
     */
    static final String SETTINGS = "com.telbelio.app.ahuitu.ui.setting.NewSettingActivity";
    static final String ADD = "com.telbelio.app.ahuitu.ui.feedback.FeedBackActivity";
    static final String ALL = "com.telbelio.app.ahuitu.ui.feedback.FeedBackAllActivity";
    static final String DETAIL = "com.telbelio.app.ahuitu.ui.feedback.FeedBackDetailActivity";

    private StubServer server;
    private Application app;
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        alice = server.store.addUser("alice", "13800000001", "secret6");
        G2Session.signIn(alice, "secret6");
    }

    /** the feedback screen as the settings' feedback row opens it */
    private Activity fromSettings() {
        // Starts the settings screen, taps its feedback row, asserts the captured intent targets
        // the add screen, and starts that screen from the same intent.
        Activity settings = Screens.start(Screens.intent(SETTINGS));
        // the server answers once the click is done (the row's fetch and its 5 s fallback are
        // both subscribed in the click)
        synchronized (server.store) {
            settings.findViewById(R.id.setting_feedback).performClick();
        }
        Intent add = Screens.next(settings);
        assertEquals(ADD, add.getComponent().getClassName());
        return Screens.start(add);
    }

    /**
     * Each try measures with unspecified specs (0, 0) and lays the list out at 1080 by 1920,
     * because rows are bound only after layout; polling repeats this until a holder exists at the
     * position.
     */
    private static RecyclerView.ViewHolder row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        Loop.until(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void feedbackWithAPictureIsListedAndShown() throws Exception {
        Activity add = fromSettings();
        ((EditText) add.findViewById(R.id.feedback_et)).setText("上传后看不到图片");
        // the add tile opens the picture picker; its answer is a picture file
        row(add, R.id.add_pic_layout, 0).itemView.findViewById(R.id.iv_item_photo).performClick();
        // The pick is started for a result, so the test reads it back and answers it itself.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "shot.jpg");
        // A few bytes written to a cache file; the later check compares the uploaded picture with
        // exactly these bytes.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        // The result carries a file uri, which the screen reads and adds, so the counter goes from
        // 0/4 to 1/4.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("1/4", ((TextView) add.findViewById(R.id.img_count_tv)).getText().toString());

        // The submit control is found by its text inside the title bar.
        Screens.clickText(add.findViewById(R.id.feedback_title), app.getString(R.string.fb2_submit));
        Intent all = Screens.next(add);
        assertEquals(ALL, all.getComponent().getClassName());
        // The stub feedback API records what arrived: the typed content, one entry in piclist, and
        // the uploaded bytes.
        G2FeedbackApi.Feedback sent = G2FeedbackApi.last.feedbacks.get(0);
        assertEquals("上传后看不到图片", sent.content);
        assertEquals(1, sent.piclist.size());
        assertArrayEquals(bytes, G2FeedbackApi.last.pictures.values().iterator().next());

        // A reply is added on the server so the detail can show it after the original text.
        G2FeedbackApi.last.reply(sent.fbid, "请更新到新版本");
        // the list request asks for a one-second cache, and the settings' row fetched it just now
        Thread.sleep(1100);
        Activity list = Screens.start(all);
        RecyclerView.ViewHolder first = row(list, R.id.feedback_all_list, 0);
        assertEquals("上传后看不到图片", ((TextView) first.itemView.findViewById(R.id.feed_back_content)).getText().toString());
        // Tapping the first row starts the detail screen for that feedback.
        first.itemView.performClick();
        Intent detail = Screens.next(list);
        assertEquals(DETAIL, detail.getComponent().getClassName());

        Activity thread = Screens.start(detail);
        // In the detail list, position 0 holds the original text and position 1 the reply.
        RecyclerView.ViewHolder reply = row(thread, R.id.feddback_detail_rv, 1);
        assertEquals("请更新到新版本", ((TextView) reply.itemView.findViewById(R.id.replay_content_tv)).getText().toString());
        assertEquals("上传后看不到图片", ((TextView) row(thread, R.id.feddback_detail_rv, 0).itemView
                .findViewById(R.id.replay_content_tv)).getText().toString());
        // Once the detail has loaded, the stored feedback's newnum is 0.
        assertEquals(0, sent.newnum);
    }

    @Test
    public void aPickedPictureNoProviderAnswersIsNotAdded() {
        // Started directly with nofbs set, as the settings row opens it for a user without
        // feedback.
        Activity add = Screens.start(Screens.intent(ADD).putExtra("nofbs", true));
        row(add, R.id.add_pic_layout, 0).itemView.findViewById(R.id.iv_item_photo).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // the gallery answers with a content uri; no provider here answers its query
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/images/7")));
        assertEquals("0/4", ((TextView) add.findViewById(R.id.img_count_tv)).getText().toString());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // as the settings' feedback row opens it for a user without feedback
        Activity add = Screens.start(Screens.intent(ADD).putExtra("nofbs", true));
        Screens.clickText(add.findViewById(R.id.feedback_title), app.getString(R.string.fb2_submit));
        assertEquals(app.getString(R.string.fb2_empty), ShadowToast.getTextOfLatestToast());
        // Idles so that a request queued by the click would already be logged when the test checks
        // that no add request went out.
        ShadowLooper.idleMainLooper();
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("POST api2/addfb/")));
    }

    @Test
    public void moreFeedbackFromTheDetailJoinsTheThread() {
        // A feedback with fbid 3 owned by the user is seeded so the detail screen has a thread to
        // show.
        G2FeedbackApi.Feedback f = new G2FeedbackApi.Feedback();
        f.fbid = 3;
        f.userId = alice.id;
        f.content = "第一次反馈";
        G2FeedbackApi.last.feedbacks.add(f);
        Activity thread = Screens.start(Screens.intent(DETAIL).putExtra("fbid", 3));
        thread.findViewById(R.id.feeb_back_btn).performClick();
        // The detail's button starts the add screen for a result and passes the thread's fbid.
        Intent more = shadowOf(thread).getNextStartedActivityForResult().intent;
        assertEquals(3, more.getIntExtra("fbid", 0));
        Activity add = Screens.start(more);
        // Setting the calling activity lets the add screen hand its result back to the detail.
        shadowOf(add).setCallingActivity(thread.getComponentName());
        ((EditText) add.findViewById(R.id.feedback_et)).setText("还是不行");
        Screens.clickText(add.findViewById(R.id.feedback_title), app.getString(R.string.fb2_submit));
        Loop.until(add::isFinishing);
        // After sending, the add screen finishes with RESULT_OK, the message is appended to the
        // thread, and the request path carries the user id and fbid=3.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(Arrays.asList("还是不行"), Arrays.asList(f.messages.get(0).get("content")));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST api2/addfb/" + alice.id) && r.contains("fbid=3")));
    }
}
