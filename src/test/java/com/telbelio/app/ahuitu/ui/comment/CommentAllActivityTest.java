/*
 * Tests the screen that lists comments others left on the signed-in user's posts, opened the way a
 * push notification opens it. Comments are seeded through G3MineApi. The tests check the listing
 * order and the request, recovery from a failed load through the pull-to-refresh listener, and
 * replies sent from a row's dialog and popup. reply serves all the reply tests: it opens the
 * screen, waits for the single "reader" row, submits text through the popup and returns the popup
 * so a test can check its header and its closing. A reply to a graphic comment lands in
 * G3DetailApi, while a reply to an article comment lands in G2MessageApi.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stub.server.G3DetailApi;
import stub.server.G2MessageApi;
import stub.server.G3MineApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentAllActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    /**
     * the intent the push receiver builds for an article comment (the screen waits on
     * util.UserNavigator, whose detail and profile screens are another area's)
     */
    private Activity open() {
        Intent intent = Screens.intent("com.telbelio.app.ahuitu.ui.comment.CommentAllActivity");
        // NEW_TASK is the flag a start from a non-activity context such as a receiver requires.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("jpush_type", 3);
        return Screens.start(intent);
    }

    private static List<String> rows(Activity a) {
        return AccountActivityTest.rows((RecyclerView) a.findViewById(R.id.comment_base_rv));
    }

    @Test
    public void commentsOnMyPostsListed() {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User other = server.store.addUser("reader", "13800000002", "secret2");
        G3MineApi.current.addComment(me, 2, 501, other, "构图很好");
        G3MineApi.current.addComment(me, 3, 502, other, "光线漂亮");

        Activity a = open();
        // Two rows means both comments have loaded, not just a loading row.
        Loop.until(() -> rows(a).size() == 2);
        // Row 0 holds the comment added second, so the list shows the later one first.
        assertTrue(rows(a).get(0).contains("reader"));
        assertTrue(rows(a).get(0).contains("光线漂亮"));
        assertTrue(rows(a).get(1).contains("构图很好"));
        // The request log shows the first page was requested, with the user's id in the path.
        assertTrue(server.requests.toString().contains("api2/mycomments/" + me.id + "?page=1"));
    }

    @Test
    public void aFailedLoadShowsNothingAndPullingDownLoadsAgain() {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        G3MineApi.current.addComment(me, 1, 601, server.store.addUser("reader", "13800000002", "secret2"), "写得好");
        server.failPaths.add("api2/mycomments/");
        Activity a = open();
        // Waits first for the failing request to be made, so the next check is not met before
        // loading has even begun.
        Loop.until(() -> server.requests.toString().contains("api2/mycomments/"));
        // Up to one item is allowed, since the adapter may still hold a loading or footer row.
        Loop.until(() -> ((RecyclerView) a.findViewById(R.id.comment_base_rv)).getAdapter().getItemCount() <= 1);
        assertTrue(rows(a).isEmpty() || !rows(a).get(0).contains("写得好"));

        server.failPaths.clear();
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeLayout);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, in place of a pull gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        Loop.until(() -> rows(a).size() == 1 && rows(a).get(0).contains("写得好"));
        // The toast shows that the refresh, not the first load, filled the list.
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
    }

    /** replies through the popup to the one comment, by "reader", that the list holds */
    private PopupWindow reply(String text) {
        Activity a = open();
        // a lone row may still be the list's loading row
        Loop.until(() -> rows(a).size() == 1 && rows(a).get(0).contains("reader"));
        ((RecyclerView) a.findViewById(R.id.comment_base_rv)).getChildAt(0).performClick();
        // The row's dialog offers the reply action, which opens the popup read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_replay).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.text_push)).setText(text);
        popup.getContentView().findViewById(R.id.btn_push).performClick();
        // Returned still open, so callers can read its header and then wait for it to close.
        return popup;
    }

    @Test
    public void aReplyToACommentOnMyGraphicReachesTheServer() {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User other = server.store.addUser("reader", "13800000002", "secret2");
        G3MineApi.Comment comment = G3MineApi.current.addComment(me, 2, 501, other, "构图很好");
        PopupWindow popup = reply("谢谢");
        // The header quotes the replied-to user and the comment text in the form "@name, content".
        assertEquals("@reader, 构图很好", ((TextView) popup.getContentView().findViewById(R.id.popu_reply_tv)).getText().toString());

        List<G3DetailApi.Comment> sent = G3DetailApi.current.graphicComments;
        Loop.until(() -> sent.size() == 1);
        assertEquals("谢谢", sent.get(0).content);
        // targetId is the graphic the comment was on, parentId is the comment being answered, and
        // replyUserId is that comment's author.
        assertEquals(501, sent.get(0).targetId);
        assertEquals(comment.commentId, sent.get(0).parentId);
        assertEquals(other.id, sent.get(0).replyUserId);
        // the answer closes the popup
        Loop.until(() -> !popup.isShowing());
    }

    @Test
    public void aReplyOfSpacesIsRefused() {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        G3MineApi.current.addComment(me, 2, 501, server.store.addUser("reader", "13800000002", "secret2"), "构图很好");
        reply("  ");
        // Read straight after the click with no wait, since text of only spaces is refused.
        assertEquals("输入长度不能为0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyToAnArticleCommentIsStoredWithTheArticle() {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User reader = server.store.addUser("reader", "13800000002", "secret2");
        G3MineApi.Comment c = G3MineApi.current.addComment(me, 1, 701, reader, "写得好");
        reply("谢谢");
        // A reply to an article comment is stored by G2MessageApi, not among G3DetailApi's graphic
        // comments.
        Loop.until(() -> !G2MessageApi.current.comments.isEmpty());
        G2MessageApi.Comment stored = G2MessageApi.current.comments.get(0);
        assertEquals(701, stored.articleId);
        assertEquals(c.commentId, stored.parentId);
        assertEquals(reader.id, stored.replyUserId);
        assertEquals("谢谢", stored.content);
    }
}
