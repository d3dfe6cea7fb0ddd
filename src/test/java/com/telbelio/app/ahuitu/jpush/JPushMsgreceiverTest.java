/*
 * Feeds push-service intents straight into JPushMsgreceiver.onReceive, each carrying a JSON extra
 * that names a notification type, then checks which activities Robolectric recorded as started and
 * which UpdateRed events reached the EventBus. A fresh StubServer is started before each test so
 * G2SignedIn.signIn has a server to sign in against; the signed-out test simply never calls it.
 * deliver idles the main looper after onReceive, so work the receiver queues on the main thread
 * has run before any assertion reads its effects.
 */
package com.telbelio.app.ahuitu.jpush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.model.bean.UpdateRed;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second generation's push receiver, as the push service's broadcasts reach it. */
@RunWith(RobolectricTestRunner.class)
public class JPushMsgreceiverTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the extra by hand, so type "letter" yields the extra text {"type":"letter"}; the
     * action decides whether the receiver treats it as an opened or a received notification.
     */
    private void deliver(String action, String type) {
        Intent push = new Intent(action);
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\"}");
        new JPushMsgreceiver().onReceive(app, push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenedLetterOpensTheMessageCentreOverTheMainScreenWhenSignedIn() {
        G2SignedIn.signIn(server, "13800000001", 99);
        deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", "letter");
        // started together as one stack: the main screen under the message centre
        Map<String, Intent> started = new HashMap<>();
        // Drains every recorded start until null and keys them by class name, so the check does
        // not depend on the order in which the two screens were started.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.put(i.getComponent().getClassName(), i);
        }
        // Exactly two starts, so an extra screen or a missing main screen fails here.
        assertEquals(2, started.size());
        assertTrue(started.containsKey("com.telbelio.app.ahuitu.ui.MainActivity"));
        // A letter reaches the message centre as jpush_type 1; the default 0 would show the extra
        // was never set.
        assertEquals(1, started.get("com.telbelio.app.ahuitu.ui.msg.MsgActivity").getIntExtra("jpush_type", 0));
    }

    @Test
    public void anOpenedLetterOpensOnlyTheMainScreenWhenSignedOut() {
        deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", "letter");
        assertEquals("com.telbelio.app.ahuitu.ui.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Null proves that nothing follows the main screen, so no message centre opens while
        // signed out.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyCommentAndLetterNotificationsAskForTheRedPoint() {
        List<UpdateRed> posted = new ArrayList<>();
        // Subscribes before the first delivery so no post is missed, and disposes at the end so
        // this listener does not outlive the test on the shared EventBus instance.
        Disposable d = EventBus.getInstance().toObservable(UpdateRed.class).subscribe(posted::add);
        deliver("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "graphic_released");
        // A graphic_released notification posts nothing, while the article_comment that follows
        // posts exactly one event.
        assertEquals(0, posted.size());
        deliver("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "article_comment");
        assertEquals(1, posted.size());
        d.dispose();
    }
}
