/*
 * Checks the article screen: setUp stores an article with one comment from another user, signs a
 * user in and opens the screen with the intent NewsFragment builds, then waits for that comment to
 * be listed. Tests post through the screen's comment dialog and compare the list, the count label,
 * toasts and what MessageApi stored.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.MessageApi;
import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {
    private StubServer server;
    private String article;
    private WebDetailActivity screen;
    private ListView comments;

    @After
    public void tearDown() {
        G1LoginState.signOut();
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Store.User lily = server.store.addUser("lily", "13800000001", "pw1");
        Store.User tom = server.store.addUser("tom", "13800000002", "pw2");
        article = MessageApi.current.addArticle("春季摄影大赛开始征稿", "<p>征稿截止到五月底。</p>");
        MessageApi.current.comment(tom, article, "期待");
        G1LoginState.signIn(lily);

        // the intent NewsFragment builds for an article link
        Context ctx = GlobalParam.gGlobalParam;
        Intent intent = new Intent(ctx, WebDetailActivity.class);
        intent.putExtra("commenturl", article);
        // turl is the full page address, host plus detail path plus the id addArticle returned,
        // while commenturl carries only that id.
        intent.putExtra("turl", ctx.getString(R.string.urlhost) + ctx.getString(R.string.urlinfodetail) + article);
        intent.putExtra("ttitle", ctx.getString(R.string.str_news_title));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        screen = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
        comments = screen.findViewById(R.id.list_comm);
        // Comments arrive from the server after setup, so the wait is for exactly the one stored
        // comment.
        Loop.until(() -> comments.getAdapter().getCount() == 1);
    }

    private String comment(int position) {
        // A fresh row is built from the adapter instead of reading laid-out children, so the list
        // never needs measuring.
        View row = comments.getAdapter().getView(position, null, comments);
        return ((TextView) row.findViewById(R.id.text_main)).getText().toString();
    }

    private void push(String text) {
        screen.findViewById(R.id.send_comment).performClick();
        // The send button opens a dialog; the latest dialog is taken so the text can be typed and
        // the push button pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_push)).setText(text);
        dialog.findViewById(R.id.btn_push).performClick();
    }

    private String count() {
        return ((TextView) screen.findViewById(R.id.comment_count)).getText().toString();
    }

    @Test
    public void aCommentPostedAppearsUnderTheArticle() {
        assertEquals(screen.getString(R.string.urlhost) + screen.getString(R.string.urlinfodetail) + article,
                shadowOf((WebView) screen.findViewById(R.id.detail_webview)).getLastLoadedUrl());
        assertEquals(screen.getString(R.string.str_news_title), ((TextView) screen.findViewById(R.id.tvstitle)).getText().toString());
        assertEquals("期待", comment(0));
        assertEquals("1", count());

        push("构图很棒");
        // The row and the count label both update asynchronously, so they are polled together; the
        // new comment must then sit at position 0, above the older one.
        Loop.until(() -> comments.getAdapter().getCount() == 2 && "2".equals(count()));
        assertEquals("构图很棒", comment(0));
        assertEquals("期待", comment(1));
        assertEquals(screen.getString(R.string.str_comment_push_suc), ShadowToast.getTextOfLatestToast());
        // The server's copy is read under the key conntent, spelled as MessageApi stores it.
        assertEquals("构图很棒", MessageApi.current.comments.get(article).get(0).get("conntent"));
    }

    @Test
    public void aRefusedCommentIsTakenBack() {
        // serverword is in the sensitive-word list StubServer serves (see WelcomeActivityTest), so
        // this comment is expected to be refused.
        push("这里有serverword");
        Loop.until(() -> screen.getString(R.string.str_comment_push_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The list is polled back to the single earlier comment rather than read right after the
        // toast, and the server must still hold only one comment.
        Loop.until(() -> comments.getAdapter().getCount() == 1);
        assertEquals("期待", comment(0));
        assertEquals(1, MessageApi.current.comments.get(article).size());
    }
}
