/*
 * Starts MsgCommentActivity directly for a user signed in through G2SignedIn, after storing
 * comments on one article id in the stub G2MessageApi. The first test checks a reply row, the
 * reply popup its click opens, and the second tab that lists the user's own comment. The second
 * test stores more replies than one page holds and scrolls until the second page arrives. Each
 * test starts its own server in its body. row lays the list out itself while waiting so rows get
 * bound.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.model.bean.NewsComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.G2MessageApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My comments and the replies to them (nothing in the program starts this screen; its intent is plain). */
@RunWith(RobolectricTestRunner.class)
public class MsgCommentActivityTest {

    /**
     * Reads the text of one view inside a row.
     */
    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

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
    public void showsTheRepliesToMeOpensTheReplyPopupThenMyComments() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        // a verified user may reply
        me.info.put("status", 1);
        G2SignedIn.loadDetails();
        Store.User ann = server.store.addUser("ann", "13800000002", "secret2");
        // Only a fresh id is taken; the comments refer to the article by it alone.
        long article = server.store.newId();
        G2MessageApi.Comment mine = G2MessageApi.current.newsComment(me, article, "光线很好", null);
        // Passing my comment as the parent makes ann's comment a reply to it.
        G2MessageApi.current.newsComment(ann, article, "同意", mine);

        Activity screen = Screens.start(Screens.intent("com.telbelio.app.ahuitu.ui.msg.comment.MsgCommentActivity"));
        RecyclerView.ViewHolder reply = row(screen, R.id.msg_comment_rv, 0);
        assertEquals("ann", text(reply, R.id.item_mc_reply_name));
        // Each line of the row puts a fixed label before the content: the reply comes first, then
        // the comment it answers.
        assertEquals("回复我：同意", text(reply, R.id.item_mc_reply_first_tv));
        assertEquals("我的评论：光线很好", text(reply, R.id.item_mc_reply_second_tv));
        reply.itemView.performClick();
        // Takes the popup most recently shown anywhere in the app, which is the one this click
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup text is "@", the replier's name, ", " and the reply's content.
        assertEquals("@ann, 同意", ((TextView) popup.getContentView().findViewById(R.id.popu_reply_tv)).getText().toString());
        popup.dismiss();

        TabLayout tabs = screen.findViewById(R.id.msg_comment_tablayout);
        // Tab index 1 shows the user's own comments in a separate list.
        tabs.getTabAt(1).select();
        assertEquals("我的评论：光线很好", text(row(screen, R.id.msg_comment_my, 0), R.id.item_mc_reply_first_tv));
    }

    @Test
    public void theNextPageOfRepliesComesBelowTheFirst() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        G2SignedIn.loadDetails();
        Store.User ann = server.store.addUser("ann", "13800000002", "secret2");
        long article = server.store.newId();
        G2MessageApi.Comment mine = G2MessageApi.current.newsComment(me, article, "光线很好", null);
        // With a PAGE_SIZE of 10, as the expected first item assumes, replies 1 to 11 are stored.
        // The first page holds 11 down to 2 and page 2 holds reply 1.
        for (int i = 1; i <= G2MessageApi.PAGE_SIZE + 1; i++) {
            G2MessageApi.current.newsComment(ann, article, "回复" + i, mine);
        }

        Activity screen = Screens.start(Screens.intent("com.telbelio.app.ahuitu.ui.msg.comment.MsgCommentActivity"));
        row(screen, R.id.msg_comment_rv, 0);
        RecyclerView rv = screen.findViewById(R.id.msg_comment_rv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // scrolling to the end asks for page 2, which holds the oldest reply
        Loop.until(() -> {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            // Each pass scrolls to the current end and lays the list out again, until the last
            // item is the oldest reply.
            return "回复1".equals(((NewsComment) adapter.getData().get(adapter.getData().size() - 1)).getContent());
        });
        // The second page was added below the first, not in its place, and no reply is repeated.
        assertEquals(G2MessageApi.PAGE_SIZE + 1, adapter.getData().size());
        assertEquals("回复11", ((NewsComment) adapter.getData().get(0)).getContent());
    }
}
