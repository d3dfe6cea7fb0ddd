/*
 * Starts LetterActivity with an empty "inbox" list, so the one row can only come from calling
 * refresh(). That call fetches the letter tom sent lily through G2MessageApi. The test lays out
 * the list until row 0 exists and checks its title. Clicking the row must start the detail screen
 * and mark the stub letter read, and that detail screen shows the same title.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.model.bean.Letter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stub.server.G2MessageApi;
import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The third generation's inbox, started with the letters its intent carries, as its onCreate reads them. */
@RunWith(RobolectricTestRunner.class)
public class LetterActivityTest {

    @Test
    public void aLetterTheServerHoldsIsListedMarkedReadAndOpened() throws Exception {
        StubServer server = StubServer.start();
        Store.User lily = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User tom = server.store.addUser("tom", "13800000002", "secret2");
        // Kept so the test can wait on the stub letter's read flag after the click.
        G2TabsApi.Note sent = G2MessageApi.current.sendLetter(tom, lily, "约拍", "周末有空吗");
        Intent inbox = Screens.intent("com.telbelio.app.ahuitu.ui.notice.letter.LetterActivity");
        inbox.putExtra("type", 1);
        // The activity reads this list in onCreate; leaving it empty makes the later row prove the
        // server fetch.
        inbox.putExtra("inbox", new ArrayList<Letter>());
        LetterActivity letters = Screens.start(inbox);
        // what pulling the list down asks for
        letters.refresh();
        RecyclerView rv = letters.findViewById(R.id.letter_rv);
        // The list is measured and laid out on every poll at a fixed 1080 by 1920 size so that a
        // view holder for position 0 can be created once data arrives.
        Loop.until(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertEquals("约拍", ((TextView) first.itemView.findViewById(R.id.item_notice_title)).getText().toString());

        first.itemView.performClick();
        // The detail intent is taken right after the click, before waiting, and started only after
        // the stub records the read.
        Intent open = Screens.next(letters);
        Loop.until(() -> sent.read);
        Activity detail = Screens.start(open);
        assertEquals("约拍", ((TextView) detail.findViewById(R.id.letter_detail_tv)).getText().toString());
    }
}
