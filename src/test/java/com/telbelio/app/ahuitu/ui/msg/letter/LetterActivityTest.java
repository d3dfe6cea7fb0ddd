/*
 * Follows a letter from tom to the signed-in lily through the inbox, the letter's page and the
 * reply screen. Each screen is started from the intent the previous one produced, taken with
 * Screens.next. The inbox starts with an empty list from its intent and fills from the stub server
 * only when refresh is called. The answer is checked on the server's list of notes, where it must
 * be the second entry.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.model.bean.Letter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stub.server.G2MessageApi;
import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The inbox (started with the letters it is to show, as its intent carries them), a letter's page and the reply. */
@RunWith(RobolectricTestRunner.class)
public class LetterActivityTest {
    private StubServer server;
    private Store.User lily;
    private Store.User tom;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        lily = G2SignedIn.signIn(server, "13800000001", 99);
        tom = server.store.addUser("tom", "13800000002", "secret2");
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
    public void aLetterFromAnotherUserIsListedOpenedAndAnswered() {
        G2TabsApi.Note sent = G2MessageApi.current.sendLetter(tom, lily, "约拍", "周末有空吗");
        Intent inbox = Screens.intent("com.telbelio.app.ahuitu.ui.msg.letter.LetterActivity");
        // The list passed in is empty, so the first row can only come from the server after
        // refresh.
        inbox.putExtra("type", 1);
        inbox.putExtra("inbox", new ArrayList<Letter>());
        LetterActivity letters = Screens.start(inbox);
        // what pulling the list down asks for
        letters.refresh();
        RecyclerView.ViewHolder first = row(letters, R.id.letter_rv, 0);
        assertEquals("约拍", ((TextView) first.itemView.findViewById(R.id.mess_title)).getText().toString());
        assertEquals("tom", ((TextView) first.itemView.findViewById(R.id.mess_sender)).getText().toString());

        first.itemView.performClick();
        // The click does not change screens by itself. The test takes the intent it started and
        // starts the detail screen from it.
        Intent open = Screens.next(letters);
        // Opening the letter marks the server's note as read, and the test waits for that before
        // showing the page.
        Loop.until(() -> sent.read);
        Activity detail = Screens.start(open);
        assertEquals("约拍", ((TextView) detail.findViewById(R.id.letter_detail_tv)).getText().toString());

        // The reply action is found by its text inside the detail page's title bar.
        Screens.clickText(detail.findViewById(R.id.letter_detail_my_title), "回复");
        Activity reply = Screens.start(Screens.next(detail));
        // The reply screen fills in the original sender's name.
        assertEquals("tom", ((TextView) reply.findViewById(R.id.etlettersender)).getText().toString());
        ((EditText) reply.findViewById(R.id.etlettercontent)).setText("有空，周六上午");
        Screens.clickText(reply.findViewById(R.id.reply_detail_my_title), "发送");
        // The answer is the second note, after tom's letter.
        Loop.until(() -> G2TabsApi.current.letters.size() == 2);
        G2TabsApi.Note answer = G2TabsApi.current.letters.get(1);
        assertEquals(tom.id, answer.userId);
        assertEquals(lily.id, answer.senderId);
        // The reply's title is the original title behind a fixed prefix.
        assertEquals("回复:约拍", answer.title);
        assertEquals("有空，周六上午", answer.info);
    }
}
