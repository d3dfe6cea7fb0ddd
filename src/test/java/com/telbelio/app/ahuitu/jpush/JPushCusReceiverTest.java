/*
 * Loads the notification receiver by name and skips each test while it is absent. It passes the
 * receiver a NOTIFICATION_OPENED intent whose JSON extra holds a type, drains every activity the
 * application started, and checks the last one. Signed in, the types lead to the fans list, all
 * comments, letters, or the main screen on its works tab; signed out, to the main screen alone. A
 * further test checks that the manifest resolves a tapped notification to exactly this receiver.
 */
package com.telbelio.app.ahuitu.jpush;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.ui.MainActivity;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push notification opens the screen its type names. The receiver waits on the fans and
 * topic screens of another area; until they build it is not in the build and these tests skip.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushCusReceiverTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Instantiated by reflection; a missing class turns into a skipped test through
     * assumeNoException.
     */
    private BroadcastReceiver receiver() throws Exception {
        try {
            return (BroadcastReceiver) Class.forName("com.telbelio.app.ahuitu.jpush.JPushCusReceiver").newInstance();
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("JPushCusReceiver is not in the build yet", e);
            return null;
        }
    }

    private Intent opened(String type) throws Exception {
        BroadcastReceiver r = receiver();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The JSON is built by concatenation, e.g. type "letter" gives {"type":"letter"}.
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\"}");
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        r.onReceive(app, push);
        // from the background the main screen is put beneath the one the push opens
        Intent last = null;
        // Drains the started-activity queue and keeps the last intent, since the main screen may
        // be started first beneath the target.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    @Test
    public void aNewFanOpensTheFansList() throws Exception {
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        Intent next = opened("new_fans");
        assertEquals("com.telbelio.app.ahuitu.ui.fans.FansActivity", next.getComponent().getClassName());
        // see_id carries the signed-in user's id as a string; the -1 default makes a missing
        // list_type fail.
        assertEquals("" + u.id, next.getStringExtra("see_id"));
        assertEquals(0, next.getIntExtra("list_type", -1));
    }

    @Test
    public void anArticleCommentOpensAllComments() throws Exception {
        G2SignedIn.signIn(server, "13800000001", 99);
        Intent next = opened("article_comment");
        assertEquals("com.telbelio.app.ahuitu.ui.comment.CommentAllActivity", next.getComponent().getClassName());
        // The default 0 makes a missing jpush_type fail.
        assertEquals(3, next.getIntExtra("jpush_type", 0));
    }

    @Test
    public void aLetterOpensTheLetterScreenStraightToTheLetters() throws Exception {
        G2SignedIn.signIn(server, "13800000001", 99);
        Intent next = opened("letter");
        assertEquals("com.telbelio.app.ahuitu.ui.pletter.PerLetterSetActivity", next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("toLetter", false));
    }

    @Test
    public void aReleasedGraphicOpensTheMainScreenOnTheWorksTab() throws Exception {
        G2SignedIn.signIn(server, "13800000001", 99);
        Intent next = opened("graphic_released");
        // Builds MainActivity from the intent, so the check covers how the main screen reads it:
        // page 2 and the works button selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(2, main.getMainView().getViewPager().getCurrentItem());
        assertTrue(main.getMainView().getWorkBtn().getselected());
    }

    @Test
    public void onlyThisReceiverTakesATappedNotification() throws Exception {
        // The category and package limit the query to this app's manifest, which must name exactly
        // one receiver, the one receiver() loads.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, receivers.size());
        assertEquals(receiver().getClass().getName(), receivers.get(0).activityInfo.name);
    }

    @Test
    public void signedOutAnAccountTypeOpensOnlyTheMainScreen() throws Exception {
        // With no sign-in, "new_fans" leads only to the main screen.
        Intent next = opened("new_fans");
        assertEquals("com.telbelio.app.ahuitu.ui.MainActivity", next.getComponent().getClassName());
    }
}
