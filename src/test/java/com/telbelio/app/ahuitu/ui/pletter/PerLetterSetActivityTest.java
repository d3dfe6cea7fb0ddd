/*
 * Opens the letter list as a letter push would, with two conversations seeded through
 * G2MessageApi. It checks the order of the rows and what each row shows, that the screen stays
 * open, and that clicking bob's row starts ChatActivity with bob's id and nickname.
 */
package com.telbelio.app.ahuitu.ui.pletter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.ui.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.G2MessageApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * One test that builds PerLetterSetActivity from the push intent and reads its rows by child
 * index.
 */
@RunWith(RobolectricTestRunner.class)
public class PerLetterSetActivityTest {

    /** the intent the push receiver builds for a letter */
    private static Intent fromPush() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerLetterSetActivity.class);
        // NEW_TASK plus CLEAR_TOP, with jpush_type 1 and toLetter true, as a push-opened start
        // carries them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("jpush_type", 1);
        intent.putExtra("toLetter", true);
        return intent;
    }

    /** the other user's name on the list's row at position */
    private static String sender(RecyclerView list, int position) {
        // Uses getChildAt, a layout child index, which matches the adapter position only while
        // every row is laid out and the list is unscrolled.
        return ((TextView) list.getChildAt(position).findViewById(R.id.mess_sender)).getText().toString();
    }

    @Test
    public void aLetterPushListsThePushedLetterFirstAndItsRowOpensTheChat() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User carol = server.store.addUser("carol", "13800000003", "secret3");
        Store.User bob = server.store.addUser("bob", "13800000002", "secret2");
        // me wrote to carol first and bob wrote to me later; each row names the other party
        // whichever way the letter went.
        G2MessageApi.current.chat(me, carol, "早上好");
        G2MessageApi.current.chat(bob, me, "晚上见");

        PerLetterSetActivity a = Robolectric.buildActivity(PerLetterSetActivity.class, fromPush()).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.pl_rv);
        Loop.until(() -> list.getChildCount() == 2);
        // bob's later conversation is row 0 and carol's is row 1, and bob's row shows his latest
        // text.
        assertEquals("bob", sender(list, 0));
        assertEquals("晚上见", ((TextView) list.getChildAt(0).findViewById(R.id.mess_title)).getText().toString());
        assertEquals("carol", sender(list, 1));
        // A push start must not close the screen.
        assertFalse(a.isFinishing());

        Screens.clickText(list, "bob");
        Intent chat = Screens.next(a);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // bob.id is cast to int because the chat intent's userid extra is read as an int.
        assertEquals((int) bob.id, chat.getIntExtra("userid", 0));
        assertEquals("bob", chat.getStringExtra("nickname"));
    }
}
