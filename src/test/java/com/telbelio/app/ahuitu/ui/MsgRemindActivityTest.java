/*
 * Tests the message screen's two segments, reminders and station letters, against the stub
 * server's message API. Each test puts reminders or letters on the server, then open() signs the
 * user in, runs the splash fetch and builds the screen, and list() waits for a segment's rows. The
 * tests check the read marks the server records, the pages that reminders and letters open, a
 * letter and reply passing between lily and tom, and that a reply without content is refused.
 * tearDown signs out so the shared polling thread stops asking under this login.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.MessageApi;
import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgRemindActivityTest {
    private StubServer server;
    private Store.User lily;
    private Store.User tom;

    @After
    public void tearDown() {
        G1LoginState.signOut();
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        lily = server.store.addUser("lily", "13800000001", "pw1");
        tom = server.store.addUser("tom", "13800000002", "pw2");
    }

    /** signs the user in, lets the splash fetch, and opens the screen as AccountFragment does */
    private MsgRemindActivity open(Store.User u) {
        // signIn comes before splashFetch, and both before the screen is built, so the fetched
        // lists are already stored when it opens.
        G1LoginState.signIn(u);
        G1LoginState.splashFetch();
        return Robolectric.buildActivity(MsgRemindActivity.class,
                new Intent(GlobalParam.gGlobalParam, MsgRemindActivity.class)).setup().get();
    }

    /** the list of the segment's fragment once it shows rows (the fragment is put in asynchronously) */
    private static ListView list(MsgRemindActivity screen, int id) {
        Loop.until(() -> screen.findViewById(id) != null);
        ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        // The adapter is null until the fragment binds it; a count above 2 means at least one row
        // beside the two fixed positions.
        Loop.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    /**
     * Passes no recycled view, so each call builds a row from the adapter's current data.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aReminderRead() {
        // Keeps the map the message API stores, so its isread field can be watched after the
        // click.
        Map<String, Object> passed = MessageApi.current.addReminder(lily, "作品审核通过", "您的作品《晨雾》已通过审核");
        MessageApi.current.addReminder(lily, "交易成功", "您的作品《江岸》已售出");
        MsgRemindActivity screen = open(lily);
        ListView list = list(screen, R.id.lvremind);
        // Two reminders plus the two fixed positions.
        assertEquals(2, list.getAdapter().getCount() - 2);
        // The reminders segment's red marker shows while reminders are unread.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvsegred2).getVisibility());

        // newest first: the second reminder, then the first
        View first = row(list, 2);
        assertEquals("作品审核通过", text(first, R.id.tvmsgnoavatorinfo));
        // The click opens InnerWebActivity with the reminder's title and an HTML page holding its
        // text, and the server then marks only this reminder read; index 1 of remindersOf, the
        // other reminder, stays 0.
        list.performItemClick(first, 2, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(InnerWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("作品审核通过", page.getStringExtra("ttitle"));
        assertTrue(page.getStringExtra("htmlstring").contains("您的作品《晨雾》已通过审核"));
        Loop.until(() -> Integer.valueOf(1).equals(passed.get("isread")));
        assertEquals(0, MessageApi.current.remindersOf(lily.id).get(1).get("isread"));

        // Building InnerWebActivity from that intent must load the HTML into its WebView through
        // loadDataWithBaseURL.
        InnerWebActivity web = Robolectric.buildActivity(InnerWebActivity.class, page).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.inner_webview)).getLastLoadDataWithBaseURL().data
                .contains("您的作品《晨雾》已通过审核"));
    }

    @Test
    public void aRejectionReminderTellsTheReasons() {
        MessageApi.current.addReminder(lily, "作品审核未通过", "您的作品《晨雾》未通过审核");
        MsgRemindActivity screen = open(lily);
        ListView list = list(screen, R.id.lvremind);
        // With one reminder, position 1 is its row.
        list.performItemClick(row(list, 1), 1, 0);
        String page = shadowOf(screen).getNextStartedActivity().getStringExtra("htmlstring");
        assertTrue(page.contains("您的作品《晨雾》未通过审核"));
        // The rejection page adds the first reason string and leaves out the notice string.
        assertTrue(page.contains(screen.getString(R.string.str_submit_wrong_reason1)));
        assertFalse(page.contains(screen.getString(R.string.str_message_notice)));
    }

    @Test
    public void allRemindersRead() {
        MessageApi.current.addReminder(lily, "作品审核通过", "您的作品《晨雾》已通过审核");
        MessageApi.current.addReminder(lily, "交易成功", "您的作品《江岸》已售出");
        MsgRemindActivity screen = open(lily);
        list(screen, R.id.lvremind);
        // The right button hides the segment marker at once, and the server then records isread 1
        // for every reminder.
        screen.findViewById(R.id.btnmsgright).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.tvsegred2).getVisibility());
        Loop.until(() -> MessageApi.current.remindersOf(lily.id).stream().allMatch(r -> Integer.valueOf(1).equals(r.get("isread"))));
    }

    @Test
    public void aLetterReachesTheOtherAndIsReplied() {
        // An unread letter from tom makes the letters segment's marker visible when lily opens the
        // screen.
        MessageApi.Letter letter = MessageApi.current.send(tom, lily, "约拍", "周末有空吗");
        MsgRemindActivity screen = open(lily);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvsegred).getVisibility());
        // tvsegright switches to the letters segment, whose fragment is added asynchronously.
        screen.findViewById(R.id.tvsegright).performClick();
        ListView inbox = list(screen, R.id.lvletter);
        assertEquals(1, inbox.getAdapter().getCount() - 2);
        View row = row(inbox, 1);
        assertEquals("约拍", text(row, R.id.tvmsginfo));
        inbox.performItemClick(row, 1, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(StationLetterActivity.class.getName(), open.getComponent().getClassName());
        // Opening the letter marks it read on the server.
        Loop.until(() -> letter.read);

        StationLetterActivity station = Robolectric.buildActivity(StationLetterActivity.class, open).setup().get();
        assertTrue(shadowOf((WebView) station.findViewById(R.id.stationletterwebview)).getLastLoadDataWithBaseURL().data
                .contains("周末有空吗"));
        // The right button in the letter view starts ReplyLetterActivity, whose title and sender
        // fields are filled from the letter.
        station.findViewById(R.id.btnright).performClick();
        Intent replyIntent = shadowOf(station).getNextStartedActivity();
        ReplyLetterActivity reply = Robolectric.buildActivity(ReplyLetterActivity.class, replyIntent).setup().get();
        assertEquals("回复:约拍", ((EditText) reply.findViewById(R.id.etlettertitle)).getText().toString());
        assertEquals("tom", ((EditText) reply.findViewById(R.id.etlettersender)).getText().toString());
        ((EditText) reply.findViewById(R.id.etlettercontent)).setText("好的，周六见");
        // Sending finishes the reply screen; letters.get(1) is the second letter stored, the
        // reply, which must go from lily to tom.
        reply.findViewById(R.id.btnright).performClick();
        Loop.until(reply::isFinishing);
        MessageApi.Letter answer = MessageApi.current.letters.get(1);
        assertEquals(lily, answer.sender);
        assertEquals(tom, answer.sendTo);

        // tom finds the answer in his inbox and his own letter in the outbox
        G1LoginState.signOut();
        // After lily signs out, tom signs in and opens his own screen.
        MsgRemindActivity tomScreen = open(tom);
        tomScreen.findViewById(R.id.tvsegright).performClick();
        ListView tomBox = list(tomScreen, R.id.lvletter);
        assertEquals("回复:约拍", text(row(tomBox, 1), R.id.tvmsginfo));
        // Tab 1 is the outbox, which must show tom's own letter.
        TabLayout tabs = tomScreen.findViewById(R.id.tabsletter);
        tabs.getTabAt(1).select();
        // The tab switch reloads the same list asynchronously, so the wait polls its first row.
        Loop.until(() -> "约拍".equals(text(row(tomBox, 1), R.id.tvmsginfo)));
        assertEquals(1, tomBox.getAdapter().getCount() - 2);
    }

    @Test
    public void aReplyNeedsContent() {
        MessageApi.current.send(tom, lily, "约拍", "周末有空吗");
        // Signs in without the splash fetch and opens the reply screen directly from the extras
        // that StationLetterActivity would set.
        G1LoginState.signIn(lily);
        // the intent StationLetterActivity builds for an inbox letter
        Intent intent = new Intent(GlobalParam.gGlobalParam, ReplyLetterActivity.class)
                .putExtra("sender", "tom").putExtra("ltitle", "约拍").putExtra("senderid", (int) tom.id);
        ReplyLetterActivity reply = Robolectric.buildActivity(ReplyLetterActivity.class, intent).setup().get();
        // With empty content the send shows a toast, the screen stays open and no letter is added,
        // so only tom's letter remains.
        reply.findViewById(R.id.btnright).performClick();
        assertEquals(reply.getString(R.string.str_send_content_null), ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        assertEquals(1, MessageApi.current.letters.size());
    }
}
