/*
 * Checks MainPresenter.loadUnreadLetters against a local Letter table and the letters the stub
 * G2TabsApi serves. setUp seeds the table with a read letter, id 5, and an unread one, id 7. When
 * a user is signed in, the presenter counts the stored unread letter and asks the server for
 * letters from id 7 on. When no one is signed in, it only counts.
 */
package com.telbelio.app.ahuitu.ui.main;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.LetterDao;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The unread counts the main screen keeps: stored letters and the server's newer ones. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // These counters are static and survive between tests in the same run, so each test starts
        // them from zero.
        MainActivity.unreadCount = 0;
        MainActivity.unreadLetterCount = 0;
        LetterDao dao = DaoManager.getInstance().getDaoSession().getLetterDao();
        dao.deleteAll();
        dao.insert(new Letter(5, "read", 1, "ann", "seen", 1, "2020-01-01"));
        dao.insert(new Letter(7, "unread", 1, "ann", "not seen", 0, "2020-01-02"));
    }

    /**
     * Registers a note with the stub API so the server can return it. The body text is the same as
     * the title.
     */
    private G2TabsApi.Note letter(long userId, long id, String title) {
        G2TabsApi.Note n = new G2TabsApi.Note();
        n.id = id;
        n.userId = userId;
        n.title = title;
        n.info = title;
        G2TabsApi.current.letters.add(n);
        return n;
    }

    @Test
    public void countsStoredUnreadLettersAndFetchesTheNewerOnes() {
        Store.User user = MainHost.signIn(server, "lens");
        // The ids straddle the newest stored id, 7: only the letter with id 9 is expected back.
        letter(user.id, 6, "older");
        letter(user.id, 9, "newer");
        List<BaseBean<List<Letter>>> answers = new ArrayList<>();
        new MainPresenter().loadUnreadLetters().subscribe(answers::add);
        Loop.until(() -> !answers.isEmpty());

        // Both counters end at 1, although the server's answer also held one letter.
        assertEquals(1, MainActivity.unreadCount);
        assertEquals(1, MainActivity.unreadLetterCount);
        // asked from the newest stored letter on
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET api2/msgreminds/" + user.id + "?msgid=7&")));
        // Only the first answer emitted by the presenter is inspected.
        assertEquals(1, answers.get(0).getData().size());
        assertEquals("newer", answers.get(0).getData().get(0).getTitle());
    }

    @Test
    public void signedOutOnlyCountsWhatIsStored() throws Exception {
        // The user is only added to the store, never signed in, so the session stays empty.
        letter(server.store.addUser("lens", "13800000001", "secret").id, 9, "newer");
        new MainPresenter().loadUnreadLetters().subscribe();
        Loop.until(() -> MainActivity.unreadLetterCount == 1);
        // The pause gives a late request time to show up, so the check below does not pass just
        // because the fetch had not started yet.
        Thread.sleep(300);
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("GET api2/msgreminds/")));
    }
}
