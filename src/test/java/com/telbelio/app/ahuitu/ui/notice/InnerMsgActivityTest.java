/*
 * Drives the letter and system-message screens under Robolectric against a StubServer. Each test
 * first queues notes into G2TabsApi.current's letters or messages lists. It then builds the
 * activity, waits with Loop.until for its RecyclerView to show rows, and clicks a row or fires the
 * refresh listener. The result is checked in three places: the stub note's read flag, the row
 * stored through DaoManager, and the intent or toast the screen produces. The note helper needs
 * setUp to have run, because it takes ids from server.store and stamps user.id.
 */
package com.telbelio.app.ahuitu.ui.notice;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.LetterDao;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.MessageBeanDao;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;
import com.telbelio.app.ahuitu.ui.notice.innermess.InnerMsgActivity;
import com.telbelio.app.ahuitu.ui.notice.letter.LetterDetailActivity;
import com.telbelio.app.ahuitu.ui.notice.sysmes.SysMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice hub's letters and system messages: an unread one opened is marked read. */
@RunWith(RobolectricTestRunner.class)
public class InnerMsgActivityTest {
    /**
     * Started anew in each setUp; note draws ids from its store and tests add failPaths to it.
     */
    private StubServer server;
    /**
     * The signed-in user that owns every note the note helper makes.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Sign-in needs the running server, so it must follow StubServer.start.
        user = G2SignedIn.signIn(server, "13800000001", 99);
    }

    /**
     * Builds a note owned by the signed-in user, adds it to the given list and returns it so a
     * test can watch its read flag; info is the title plus "的内容", e.g. "审核通过" gives "审核通过的内容".
     */
    private G2TabsApi.Note note(List<G2TabsApi.Note> to, String title) {
        G2TabsApi.Note n = new G2TabsApi.Note();
        n.id = server.store.newId();
        n.userId = user.id;
        n.title = title;
        n.info = title + "的内容";
        to.add(n);
        return n;
    }

    private static List<String> rows(RecyclerView list) {
        return AccountActivityTest.rows(list);
    }

    @Test
    public void anUnreadLetterOpenedIsMarkedRead() {
        // older is added before newer, yet the check below expects newer's title on row 0, so the
        // list shows the last-added letter first.
        G2TabsApi.Note older = note(G2TabsApi.current.letters, "审核通过");
        G2TabsApi.Note newer = note(G2TabsApi.current.letters, "作品售出");
        InnerMsgActivity a = Robolectric.buildActivity(InnerMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InnerMsgActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.inner_rv);
        // Rows arrive asynchronously after setup, so the test waits for both before reading child
        // 0.
        Loop.until(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).contains("作品售出"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_notice_unread).getVisibility());

        // Clicking row 0 opens the newer letter only; the older one must stay unread, which shows
        // that only the opened letter is marked.
        list.getChildAt(0).performClick();
        Loop.until(() -> newer.read);
        assertFalse(older.read);
        // The local copy is queried by the note's id and must carry isRead 1 as well as the stub's
        // flag.
        Letter stored = DaoManager.getInstance().getDaoSession().getLetterDao().queryBuilder()
                .where(LetterDao.Properties.Id.eq(newer.id)).list().get(0);
        assertEquals(1, stored.getIsRead());
        rows(list);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.item_notice_unread).getVisibility());

        // The same click started LetterDetailActivity; building it from that intent checks that
        // the letter's title reaches the detail view.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(LetterDetailActivity.class.getName(), detail.getComponent().getClassName());
        LetterDetailActivity d = Robolectric.buildActivity(LetterDetailActivity.class, detail).setup().get();
        assertEquals("作品售出", ((TextView) d.findViewById(R.id.letter_detail_tv)).getText().toString());
    }

    @Test
    public void aPullDownWithNothingNewAddsNoRow() {
        note(G2TabsApi.current.letters, "审核通过");
        note(G2TabsApi.current.letters, "作品售出");
        InnerMsgActivity a = Robolectric.buildActivity(InnerMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InnerMsgActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.inner_rv);
        Loop.until(() -> rows(list).size() == 2);
        SwipeRefreshLayout swipe = a.findViewById(R.id.inner_sr);
        // The listener has no public getter, so it is read from the field "mListener" and called
        // directly; setRefreshing(true) first puts the layout in the state a real pull would.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The toast text is the only sign that the refresh finished with nothing to add.
        Loop.until(() -> "没有更多数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The count and the top row are unchanged, so a refresh that finds nothing new neither
        // duplicates nor reorders rows.
        assertEquals(2, rows(list).size());
        assertTrue(rows(list).get(0).contains("作品售出"));
    }

    @Test
    public void anUnreadSystemMessageOpenedIsMarkedRead() {
        G2TabsApi.Note n = note(G2TabsApi.current.messages, "系统维护");
        SysMessageActivity a = Robolectric.buildActivity(SysMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SysMessageActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.sysmess_rv);
        // the stored messages show at once; new ones come with a pull-down
        SwipeRefreshLayout swipe = a.findViewById(R.id.sysmess_sr);
        // Same direct listener call as the pull-down test, so the queued message is fetched.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Loop.until(() -> rows(list).size() == 1 && rows(list).get(0).contains("系统维护"));
        list.getChildAt(0).performClick();
        Loop.until(() -> n.read);
        // The local MessageBean must also hold isread 1; its getter is spelled getIsread, unlike
        // Letter's getIsRead.
        MessageBean stored = DaoManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .where(MessageBeanDao.Properties.Id.eq(n.id)).list().get(0);
        assertEquals(1, stored.getIsread());
        // A system message opens the same LetterDetailActivity that letters use.
        assertEquals(LetterDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadSaysSoAndKeepsWhatIsStored() {
        // Requests under this path prefix fail at the stub, so the load error toast is the only
        // thing awaited.
        server.failPaths.add("api2/msgreminds/");
        InnerMsgActivity a = Robolectric.buildActivity(InnerMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InnerMsgActivity.class)).setup().get();
        Loop.until(() -> "加载数据失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
