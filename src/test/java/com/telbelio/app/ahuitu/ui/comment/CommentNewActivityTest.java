/*
 * Walks from an article page to its comments screen and tests posting there against a stub server.
 * setUp signs in a user, sets the user's status to 1 before loading details, and draws a fresh
 * article id. fromNews builds the article intent, and openComments presses the post button and
 * starts the screen that button asks for. push types and sends a comment with the waits the
 * screen's throttle and cache need, and listed reads the list's adapter. The tests post a comment,
 * reply to it, and check both the local refusal and the server's refusal.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.model.bean.NewsComment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.G2MessageApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An article's comments: from the article page (as a news item opens it) to the comments screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentNewActivityTest {
    private StubServer server;
    private Store.User user;
    private long article;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = G2SignedIn.signIn(server, "13800000001", 99);
        // Set before loadDetails so the loaded details carry it.
        user.info.put("status", 1);
        G2SignedIn.loadDetails();
        article = server.store.newId();
    }

    /** the intent a news item builds for its article */
    private Intent fromNews() {
        Intent i = Screens.intent("com.telbelio.app.ahuitu.ui.comment.CommentNewActivity");
        // The article id appears in several forms, e.g. id 40 gives "p40", "40" and a turl ending
        // in "/40".
        i.putExtra("pcid", "p" + article);
        i.putExtra("title", "春季摄影大赛");
        i.putExtra("page", "1");
        i.putExtra("articleid", "" + article);
        i.putExtra("picUrl", "");
        i.putExtra("turl", "http://127.0.0.1:18080/newsdetail2/" + article);
        return i;
    }

    /** the comments screen, opened from the article page's post button */
    private CommentInfoActivity openComments() {
        CommentNewActivity page = Screens.start(fromNews());
        // Polled because the button may not be in the layout right after the start.
        Loop.until(() -> page.findViewById(R.id.send_push_tv) != null);
        page.findViewById(R.id.send_push_tv).performClick();
        Intent next = Screens.next(page);
        assertTrue(next.getBooleanExtra("openKeyboard", false));
        // The id must be an int extra; a missing extra, or one of another type, reads as -1 and
        // fails the check.
        assertEquals(article, next.getIntExtra("articleId", -1));
        return Screens.start(next);
    }

    /**
     * Types and sends a comment. The send button takes one click a second, and the comment list
     * the screen fetched is cached for two seconds (its request asks so), so each send waits that
     * long, as a user typing would.
     */
    private void push(CommentInfoActivity comments, String text) throws InterruptedException {
        // 2100 ms covers both the one-second click limit and the two-second cache, with a small
        // margin.
        Thread.sleep(2100);
        ((EditText) comments.findViewById(R.id.text_push)).setText(text);
        G2SignedIn.click(comments.findViewById(R.id.btn_push));
    }

    private BaseQuickAdapter listed(CommentInfoActivity comments) {
        return (BaseQuickAdapter) ((RecyclerView) comments.findViewById(R.id.comment_info_rv)).getAdapter();
    }

    @Test
    public void postsACommentAndRepliesToIt() throws Exception {
        CommentInfoActivity comments = openComments();
        push(comments, "光线很好");
        Loop.until(() -> listed(comments) != null && listed(comments).getData().size() == 1);
        G2MessageApi.Comment first = G2MessageApi.current.comments.get(0);
        assertEquals("光线很好", first.content);
        assertEquals(article, first.articleId);
        // The comment is stored against the same store user that signed in.
        assertEquals(user, first.user);

        RecyclerView rv = comments.findViewById(R.id.comment_info_rv);
        // The list is measured and laid out by hand in a 1080 by 1920 area until row 0 has a view
        // holder that can be clicked.
        Loop.until(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(0) != null;
        });
        // Clicking the listed comment makes the next send a reply to it.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        push(comments, "谢谢");
        Loop.until(() -> listed(comments).getData().size() == 2);
        G2MessageApi.Comment reply = G2MessageApi.current.comments.get(1);
        // The reply's parentId links it to the first comment.
        assertEquals(first.id, reply.parentId);
        // newest first, the reply quoting the comment it answers
        NewsComment shown = (NewsComment) listed(comments).getData().get(0);
        assertEquals("谢谢", shown.getContent());
        assertEquals("光线很好", shown.getReplycontent());
    }

    @Test
    public void anEmptyCommentIsRefusedAndASensitiveOneShowsTheServersReason() throws Exception {
        CommentInfoActivity comments = openComments();
        push(comments, "   ");
        // Read straight after the send, since blank text is refused without a wait.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        push(comments, "serverword");
        // This text is sent to the server, and the server's reason for refusing it appears as the
        // toast.
        Loop.until(() -> "评论含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, G2MessageApi.current.comments.size());
        // The recorded POST proves the refusal came from the server rather than from a local
        // check.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST api2/addcomment")));
    }
}
