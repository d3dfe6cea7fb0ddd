/*
 * Starts the message centre through an ActivityController kept in a field, so tearDown can close
 * it after each test. setUp starts a stub server and signs a user in through G2SignedIn. One test
 * builds the intent an opened push carries and checks the pager page and the comment row it shows.
 * The other places two site letters on the server, marks them all read from the title bar, and
 * checks that the server notes, the local Letter table and the list adapter agree.
 */
package com.telbelio.app.ahuitu.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.LetterDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.G2MessageApi;
import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The message centre, started as the main screen's message entry or an opened push starts it. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {
    private static final String MSG = "com.telbelio.app.ahuitu.ui.msg.MsgActivity";
    private StubServer server;
    private Store.User user;

    /**
     * Stays null when a test never reached start, and tearDown then does nothing.
     */
    private ActivityController<? extends Activity> shown;

    /** closed after each test, so its pages leave the app-wide event bus */
    @After
    public void tearDown() {
        if (shown != null) {
            shown.pause().stop().destroy();
        }
    }

    private Activity start(Intent intent) {
        // setup takes the activity through create, start and resume, so its pages are live when
        // this returns.
        shown = Robolectric.buildActivity(Screens.type(MSG), intent).setup();
        return shown.get();
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = G2SignedIn.signIn(server, "13800000001", 99);
    }

    /**
     * Waits until the list has a bound row at the given position and returns it. Each check
     * measures the list and lays it out at 1080 by 1920 itself, so rows get bound without a real
     * screen.
     */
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
    public void aGraphicCommentPushOpensTheCommentsTab() {
        Store.User ann = server.store.addUser("ann", "13800000002", "secret2");
        // The picture belongs to the signed-in user, and ann comments on it, so the comment is
        // addressed to that user.
        G2TabsApi.Graphic lake = G2TabsApi.current.addGraphic(user, null, "湖边");
        G2MessageApi.current.graphicComment(ann, lake.id, "倒影真美");
        Intent push = Screens.intent(MSG);
        // With jpush_type 2 the screen is expected to open on page index 1 of its pager, the
        // comments page.
        push.putExtra("jpush_type", 2);
        Activity msg = start(push);

        assertEquals(1, ((ViewPager) msg.findViewById(R.id.msg_vp)).getCurrentItem());
        RecyclerView.ViewHolder first = row(msg, R.id.comment_pic_rv, 0);
        assertEquals("倒影真美", ((TextView) first.itemView.findViewById(R.id.msg_comment_content_tv)).getText().toString());
        assertEquals("ann", ((TextView) first.itemView.findViewById(R.id.msg_comment_name_tv)).getText().toString());
    }

    @Test
    public void markAllReadClearsTheUnreadSiteLetters() {
        // Both letters come from the same sender. The second looks that sender up by mobile number
        // instead of adding a new user.
        G2TabsApi.Note first = G2MessageApi.current.sendLetter(server.store.addUser("站务", "13800000003", "x"), user, "欢迎", "欢迎加入");
        G2TabsApi.Note second = G2MessageApi.current.sendLetter(server.store.userByMobile("13800000003"), user, "活动", "春季大赛开始");
        Activity msg = start(Screens.intent(MSG));
        RecyclerView inner = msg.findViewById(R.id.inner_rv);
        // Waits until both letters are listed. The next line checks that they were also stored
        // locally as unread (0).
        Loop.until(() -> inner.getAdapter() != null && ((BaseQuickAdapter) inner.getAdapter()).getData().size() == 2);
        LetterDao letters = DaoManager.getInstance().getDaoSession().getLetterDao();
        assertEquals(2, letters.queryBuilder().where(LetterDao.Properties.IsRead.eq(0)).list().size());

        Screens.clickText(msg.findViewById(R.id.msg_title_view), "全部已读");
        // The server notes' read flags show that the mark-all request has been handled.
        Loop.until(() -> first.read && second.read);
        assertEquals(0, letters.queryBuilder().where(LetterDao.Properties.IsRead.eq(0)).list().size());
        // The rows already in the adapter must be updated too, not only the table.
        for (Object l : ((BaseQuickAdapter) inner.getAdapter()).getData()) {
            assertEquals(1, ((Letter) l).getIsRead());
        }
    }
}
