/*
 * Opens MsgActivity on its personal-letter page (jpush_type 1) for a user who has one chat message
 * from ann in the stub G2MessageApi. Clicking that row must start a chat carrying ann's id. In the
 * chat the test types and sends an answer, then checks that the server recorded it from me to ann,
 * that the input was cleared and that the list grew to two. The controller is kept in msg so
 * tearDown can close the message centre.
 */
package com.telbelio.app.ahuitu.ui.msg.pletter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.G2MessageApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The message centre's personal letters: a letter from another user opens the chat with them, where one is sent back. */
@RunWith(RobolectricTestRunner.class)
public class PersonalLetterTest {
    private ActivityController<? extends Activity> msg;

    @After
    public void tearDown() {
        // Takes the message centre through pause, stop and destroy, so it does not outlive the
        // test.
        msg.pause().stop().destroy();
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
    public void aLetterOpensTheChatWhereTheAnswerIsSent() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User ann = server.store.addUser("ann", "13800000002", "secret2");
        G2MessageApi.current.chat(ann, me, "下周一起去拍日出？");

        Intent letters = Screens.intent("com.telbelio.app.ahuitu.ui.msg.MsgActivity");
        letters.putExtra("jpush_type", 1);
        msg = Robolectric.buildActivity(Screens.type("com.telbelio.app.ahuitu.ui.msg.MsgActivity"), letters).setup();
        RecyclerView.ViewHolder first = row(msg.get(), R.id.pl_rv, 0);
        assertEquals("ann", ((TextView) first.itemView.findViewById(R.id.mess_sender)).getText().toString());
        first.itemView.performClick();
        Intent open = Screens.next(msg.get());
        // The id travels as an int extra. The default of -1 makes a missing extra fail the check.
        assertEquals(ann.id, open.getIntExtra("userid", -1));

        Activity chat = Screens.start(open);
        // Waits until the earlier message is shown before sending.
        row(chat, R.id.chat_rv, 0);
        ((EditText) chat.findViewById(R.id.chat_send_tv)).setText("好，六点见");
        chat.findViewById(R.id.send_btn).performClick();
        // Waits until the server holds two chats: ann's message and the answer.
        Loop.until(() -> G2MessageApi.current.chats.size() == 2);
        G2MessageApi.Chat answer = G2MessageApi.current.chats.get(1);
        assertEquals(me, answer.from);
        assertEquals(ann, answer.to);
        assertEquals("好，六点见", answer.content);
        // the input is cleared and the letter listed once the server has it
        Loop.until(() -> ((EditText) chat.findViewById(R.id.chat_send_tv)).getText().toString().isEmpty());
        // The list holds ann's message and the answer just sent.
        assertEquals(2, ((BaseQuickAdapter) ((RecyclerView) chat.findViewById(R.id.chat_rv)).getAdapter()).getData().size());
    }
}
