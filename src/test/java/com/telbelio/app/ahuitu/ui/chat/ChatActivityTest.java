/*
 * Drives the one-to-one chat screen against a stub server and follows one letter end to end. An
 * empty send is refused with a toast, and nothing reaches the server. A typed letter is recorded
 * with the right sender and recipient and shows in the list. The recipient then sees the letter
 * after signing in. open builds the intent for the chat partner, and signInAs switches GlobalParam
 * and UserSession to a second user so the same test can look from the other side.
 */
package com.telbelio.app.ahuitu.ui.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.util.CommUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.G2MessageApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The third generation's chat with one user, opened with the intent the picture detail builds
 * (userid, nickname). It waits for the chat list adapter of the message area.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Named as a string rather than a class literal, so this file holds no compile-time reference
     * to the activity.
     */
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.chat.ChatActivity";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Screens.type(SCREEN);
        server = StubServer.start();
    }

    private Activity open(Store.User with) {
        // The cast picks the int overload of putExtra, so "userid" is stored as an int extra
        // rather than a long.
        return Screens.start(Screens.intent(SCREEN).putExtra("userid", (int) with.id).putExtra("nickname", with.name));
    }

    /** signs in a user the server already holds, as G2SignedIn does for a new one */
    private static void signInAs(Store.User u) {
        GlobalParam gp = GlobalParam.gGlobalParam;
        // Derived from the id, e.g. id 7 gives "uuid-7"; the same value goes to the store user,
        // the GlobalParam fields, the saved prefs and the session identity, so all of them agree.
        u.uuid = "uuid-" + u.id;
        u.softId = gp.getSoftID();
        gp.mLUserid = u.id;
        gp.mStruuid = u.uuid;
        gp.saveUID(u.id);
        gp.saveUUID(u.uuid);
        // The password is saved as its MD5 hash, not as the plain text.
        gp.saveUserNamePwd(u.name, CommUtil.md5(u.password));
        gp.saveLogin(true);
        UserIdentity identity = new UserIdentity();
        identity.setUserid(u.id);
        identity.setUuid(u.uuid);
        identity.setNickname(u.name);
        identity.type = 99;
        UserSession.getInstance().save(identity);
        DaoManager.getInstance().closeAll();
    }

    /** whether a row of the letter list shows the text */
    private static boolean shows(Activity activity, String text) {
        return shows((View) activity.findViewById(R.id.chat_rv), text);
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares the CharSequence contents, so a styled text still matches the
        // plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Searches depth-first through the children and stops at the first match; a view that is
        // neither a TextView nor a ViewGroup yields false.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aLetterSentShowsInTheOtherUsersChat() throws Exception {
        Store.User alice = G2SignedIn.signIn(server, "13800000001", 99);
        Store.User bob = server.store.addUser("bob", "13800000002", "secret2");
        Activity chat = open(bob);

        chat.findViewById(R.id.send_btn).performClick();
        // The toast may appear after the click returns, so the test polls for it before asserting.
        Loop.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        // No chat recorded on the server proves the empty send stopped before any request.
        assertEquals(0, G2MessageApi.current.chats.size());

        Thread.sleep(1100); // the send button takes one click a second
        ((EditText) chat.findViewById(R.id.chat_send_tv)).setText("你好");
        chat.findViewById(R.id.send_btn).performClick();
        // Polls until both the server record and the list row exist, since either may come after
        // the click.
        Loop.until(() -> G2MessageApi.current.chats.size() == 1 && shows(chat, "你好"));
        G2MessageApi.Chat letter = G2MessageApi.current.chats.get(0);
        assertEquals(alice.id, letter.from.id);
        assertEquals(bob.id, letter.to.id);
        // A successful send leaves the input field empty.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_send_tv)).getText().toString());

        // Bob opens the chat with alice in a fresh screen, so the letter he sees must have been
        // loaded from the server.
        signInAs(bob);
        Activity bobsChat = open(alice);
        Loop.until(() -> shows(bobsChat, "你好"));
    }
}
