/*
 * Tests the graphic detail screen, started the way its callers start it. The static launch method
 * is called by reflection on a plain caller activity, and the intent it starts is then run. setUp
 * seeds an author, a talk, the graphic and one existing comment, so open can wait for the comment
 * count to read 1 before each test acts. The tests cover posting an empty comment and a real one,
 * praising, reporting from the menu, and the login screen a praise opens when nobody is signed in.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.G2TabsApi;
import stub.server.G3DetailApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The third generation's graphic detail, opened the way its callers open it
 * (GraphicsDetailActivity.launch with the graphic's id). It waits for the screens it links to
 * (talks, search, user pages) to be in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicsDetailActivityTest {
    /**
     * Used as a name, so the activity class is looked up at run time through Screens.
     */
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity";

    private StubServer server;
    private G2TabsApi.Graphic graphic;

    @Before
    public void setUp() throws Exception {
        Screens.type(SCREEN);
        server = StubServer.start();
        Store.User author = server.store.addUser("author", "13800000009", "secret9");
        G2TabsApi.Talk talk = G2TabsApi.current.addTalk("城市", "author");
        graphic = G2TabsApi.current.addGraphic(author, talk, "城市夜景");
        G3DetailApi.Comment first = new G3DetailApi.Comment();
        first.id = Store.newId();
        first.targetId = graphic.id;
        first.userId = author.id;
        first.nickname = "author";
        first.content = "第一条";
        // This single comment is why open waits for a count of 1.
        G3DetailApi.current.graphicComments.add(first);
    }

    private Activity open() throws Exception {
        // A bare activity acts as the caller, so the intent that launch starts can be read from
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // launch is found by reflection by its (Context, String, boolean) signature, and the
        // graphic id is passed as a string.
        Screens.type(SCREEN).getMethod("launch", Context.class, String.class, boolean.class)
                .invoke(null, caller, "" + graphic.id, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity activity = Screens.start(intent);
        TextView count = activity.findViewById(R.id.title_infos);
        // Waiting for the count shows the comments have finished loading before the test acts.
        Loop.until(() -> "全部评论（1）".contentEquals(count.getText()));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGraphicTakesACommentAndAPraise() throws Exception {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Activity activity = open();
        Loop.until(() -> activity.findViewById(R.id.cover_img_tv) != null);
        assertEquals("城市夜景", text(activity, R.id.cover_img_tv));

        activity.findViewById(R.id.commemt_layout).performClick();
        activity.findViewById(R.id.btn_detail_comment_push).performClick();
        Loop.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // Still one comment, so the empty send never reached the server.
        assertEquals(1, G3DetailApi.current.graphicComments.size());

        Thread.sleep(1100); // the send button takes one click a second
        ((EditText) activity.findViewById(R.id.img_detail_comment_push)).setText("拍得真好");
        activity.findViewById(R.id.btn_detail_comment_push).performClick();
        Loop.until(() -> G3DetailApi.current.graphicComments.size() == 2);
        // The new comment follows the seeded one, at index 1.
        G3DetailApi.Comment posted = G3DetailApi.current.graphicComments.get(1);
        assertEquals("拍得真好", posted.content);
        assertEquals(me.id, posted.userId);
        assertEquals(graphic.id, posted.targetId);
        Loop.until(() -> "全部评论（2）".equals(text(activity, R.id.title_infos)));

        activity.findViewById(R.id.praise_layout).performClick();
        // The praise count changes to "1", and the server holds the user's id in the graphic's
        // praises.
        Loop.until(() -> "1".equals(text(activity, R.id.praise_num_tv)));
        assertTrue(graphic.praises.contains(me.id));
    }

    @Test
    public void reportsTheGraphicFromItsMenu() throws Exception {
        G2SignedIn.signIn(server, "13800000001", 99);
        Activity activity = open();
        activity.findViewById(R.id.menu_graphic_detail).performClick();
        // The menu is a popup window, taken as the application's latest one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_report_tv).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The second reason entry, which the report carries as reason 2.
        reasons.findViewById(R.id.tv_report_two).performClick();
        Loop.until(() -> G3DetailApi.current.reports.size() == 1);
        Map<String, Object> report = G3DetailApi.current.reports.get(0);
        // uid and id arrive as strings, while type and reason are compared as doubles, so they sit
        // in the map as numbers.
        assertEquals(String.valueOf(graphic.user.id), report.get("uid"));
        assertEquals(String.valueOf(graphic.id), report.get("id"));
        assertEquals(1.0, report.get("type"));
        assertEquals(2.0, report.get("reason"));
    }

    @Test
    public void loggedOutAPraiseOpensTheLogin() throws Exception {
        // No one signs in for this test, so the praise is handled as coming from a logged-out
        // user.
        Activity activity = open();
        activity.findViewById(R.id.praise_layout).performClick();
        assertEquals("com.telbelio.app.ahuitu.baseproject.login.LoginActivity",
                Screens.next(activity).getComponent().getClassName());
        // The attempt records no praise on the server.
        assertTrue(graphic.praises.isEmpty());
    }
}
