/*
 * Walks a work through its editing flow against a stub server. The works list opens the first edit
 * step for a signed user's work, the title leads to the keyword screen, which fetches suggestions
 * from the server, and that screen leads to the sale step, whose right button submits the work.
 * The category chooser is started on its own and writes its choice into the global work being
 * edited (GlobalParam.gGlobalParam.mProcpic), so it runs before the sale step submits. Other tests
 * cover the validation toasts, a rejected work reopening with its stored details, leaving the list
 * before the details arrive, and a server failure on submit.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.WorksContentProvider;
import com.telbelio.app.ahuitu.ui.widget.TagGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Describing a work: title, keywords (with the server's help), category, submit for review. */
@RunWith(RobolectricTestRunner.class)
public class PicEdit1ActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        user = SignedIn.user(server, "status", "1", "signed", "1");
    }

    /** taps the work's row in the works list: a signed user's unsubmitted work opens the first edit step */
    private PicEdit1Activity openEditor(Store.Work w) {
        // Pulls up one page of the works list so that the work's row exists. The started intent is
        // awaited rather than read at once, because for some states the list fetches details from
        // the server first.
        WorksTab tab = new WorksTab().pullUp(1);
        ListView lv = tab.list.getPicListView().getListPicView().getRefreshableView();
        lv.performItemClick(tab.row(w.code), 1, 0);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda store the intent; the wait ends as soon as any
        // activity has been started.
        Loop.until(() -> (next[0] = shadowOf(tab.list.getActivity()).getNextStartedActivity()) != null);
        assertEquals(PicEdit1Activity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(PicEdit1Activity.class, next[0]).setup().get();
    }

    @Test
    public void describeAWorkAndSubmitItForReview() {
        Store.Work w = WorksTab.work(server, user, "unpublished");
        PicEdit1Activity edit1 = openEditor(w);
        ((EditText) edit1.findViewById(R.id.etedit1title)).setText("海边日落");
        // With a Chinese title, the right button starts the keyword screen and passes the title
        // under TITLE_WORD.
        edit1.findViewById(R.id.btnright).performClick();
        Intent toKeywords = shadowOf(edit1).getNextStartedActivity();
        assertEquals("海边日落", toKeywords.getStringExtra(KeyWordActivity.TITLE_WORD));

        // the keyword screen asks the server for keywords that go with the title and offers them
        KeyWordActivity keywords = Robolectric.buildActivity(KeyWordActivity.class, toKeywords).setup().get();
        TagGroup tags = keywords.findViewById(R.id.key_word_tag_group);
        // Tags appear only after the requestword reply, so at least one child must exist before
        // clicking. The first three tags are tapped, and the content field's text is kept as
        // chosen for the later check.
        Loop.until(() -> tags.getChildCount() > 0);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET api/requestword")));
        for (int i = 0; i < 3; i++) {
            tags.getChildAt(i).performClick();
        }
        String chosen = ((EditText) keywords.findViewById(R.id.key_word_content)).getText().toString();
        keywords.findViewById(R.id.btnright).performClick();
        Intent toSale = shadowOf(keywords).getNextStartedActivity();
        assertEquals(PicEdit2Activity.class.getName(), toSale.getComponent().getClassName());

        // the category chooser (no screen of the program opens it) writes into the same work
        PicSortActivity sort = Robolectric.buildActivity(PicSortActivity.class).setup().get();
        ListView first = sort.findViewById(R.id.lvsortfirst);
        // Picking the second row in the first list and then the second row in the second list
        // gives result code 1 and sort value 12 in the global work.
        first.performItemClick(first.getAdapter().getView(1, null, first), 1, 0);
        ListView second = sort.findViewById(R.id.lvsortsecond);
        second.performItemClick(second.getAdapter().getView(1, null, second), 1, 0);
        assertEquals(1, shadowOf(sort).getResultCode());
        assertEquals(12, GlobalParam.gGlobalParam.mProcpic.iWorkSort);

        // The sale step is built from the intent the keyword screen started; its right button
        // submits, and the flow then returns to MainActivity.
        PicEdit2Activity edit2 = Robolectric.buildActivity(PicEdit2Activity.class, toSale).setup().get();
        edit2.findViewById(R.id.btnright).performClick();
        Intent[] back = new Intent[1];
        Loop.until(() -> (back[0] = shadowOf(edit2).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), back[0].getComponent().getClassName());
        // The stub server's record shows what was submitted: state review, the typed name, the
        // chosen keywords, and the sort as the number 12.0.
        assertEquals("review", w.state);
        assertEquals("海边日落", w.info.get("name"));
        assertEquals(chosen, w.info.get("keywords"));
        assertEquals(12.0, w.info.get("sort"));
        // the work is now in the list of works in review (the works provider's works/1)
        Loop.until(() -> count(WorksContentProvider.CONTENT_URI.buildUpon().appendPath("1").build()) == 1);
    }

    @Test
    public void anEmptyTitleShowsTheCodesMessage() {
        Store.Work w = WorksTab.work(server, user, "unpublished");
        PicEdit1Activity edit1 = openEditor(w);
        // With an empty title the empty-title message shows; "sunset" is then refused with the
        // str_set_title_chinese message. The empty string fills each message's format argument.
        edit1.findViewById(R.id.btnright).performClick();
        assertEquals(edit1.getString(R.string.str_set_title_null, ""), ShadowToast.getTextOfLatestToast());
        ((EditText) edit1.findViewById(R.id.etedit1title)).setText("sunset");
        edit1.findViewById(R.id.btnright).performClick();
        assertEquals(edit1.getString(R.string.str_set_title_chinese, ""), ShadowToast.getTextOfLatestToast());
        // Neither attempt starts the next screen or changes the server's state for the work.
        assertNull(shadowOf(edit1).getNextStartedActivity());
        assertEquals("unpublished", w.state);
    }

    @Test
    public void aRejectedWorkOpensWithItsTitleAndTheReason() {
        Store.Work w = WorksTab.work(server, user, "rejected");
        w.info.put("name", "城市夜景");
        w.info.put("keywords", "城市 夜景 街道");
        w.info.put("reason", "画面模糊");
        // the list fetches the work's details from the server before it opens the editor
        PicEdit1Activity edit1 = openEditor(w);
        // The stored title and the rejection reason appear in views, while the keywords go into
        // the global work rather than a view.
        assertEquals("城市夜景", ((EditText) edit1.findViewById(R.id.etedit1title)).getText().toString());
        assertEquals("画面模糊", ((TextView) edit1.findViewById(R.id.str_pic_edit_warn)).getText().toString());
        assertEquals("城市 夜景 街道", GlobalParam.gGlobalParam.mProcpic.strKey);
    }

    @Test
    public void tooFewKeywordsShowTheCodesMessage() {
        PicEdit1Activity edit1 = openEditor(WorksTab.work(server, user, "unpublished"));
        ((EditText) edit1.findViewById(R.id.etedit1title)).setText("城市");
        edit1.findViewById(R.id.btnright).performClick();
        Intent toKeywords = shadowOf(edit1).getNextStartedActivity();
        KeyWordActivity keywords = Robolectric.buildActivity(KeyWordActivity.class, toKeywords).setup().get();
        ((EditText) keywords.findViewById(R.id.key_word_content)).setText("城市 夜景");
        // Two keywords are too few: the too-short message shows and no next screen starts.
        keywords.findViewById(R.id.btnright).performClick();
        assertEquals(keywords.getString(R.string.str_key_words_short, ""), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(keywords).getNextStartedActivity());
    }

    @Test
    public void aTagTappedAfterAWordIsSetApartFromIt() {
        PicEdit1Activity edit1 = openEditor(WorksTab.work(server, user, "unpublished"));
        ((EditText) edit1.findViewById(R.id.etedit1title)).setText("海边日落");
        edit1.findViewById(R.id.btnright).performClick();
        KeyWordActivity keywords = Robolectric.buildActivity(KeyWordActivity.class,
                shadowOf(edit1).getNextStartedActivity()).setup().get();
        TagGroup tags = keywords.findViewById(R.id.key_word_tag_group);
        Loop.until(() -> tags.getChildCount() > 0);
        EditText field = keywords.findViewById(R.id.key_word_content);
        // The field holds "城市 " with the cursor at 2, right after the word. The expected text sets
        // the tag apart from the word with a space and ends with two spaces.
        field.setText("城市 ");
        field.setSelection(2);
        tags.getChildAt(0).performClick();
        String tag = ((TextView) tags.getChildAt(0)).getText().toString();
        assertEquals("城市 " + tag + "  ", field.getText().toString());
    }

    @Test
    public void leavingTheListBeforeTheWorksDetailsArriveOpensNothing() {
        Store.Work w = WorksTab.work(server, user, "rejected");
        // A rejected work makes the list fetch details before it can open the editor. Removing the
        // list fragment right after the click lets that fetch finish with no fragment attached.
        // The test waits for the latest dialog to close and then checks that nothing was started.
        WorksTab tab = new WorksTab().pullUp(1);
        ListView lv = tab.list.getPicListView().getListPicView().getRefreshableView();
        lv.performItemClick(tab.row(w.code), 1, 0);
        android.support.v4.app.FragmentActivity host = tab.list.getActivity();
        host.getSupportFragmentManager().beginTransaction().remove(tab.list).commitNow();
        Loop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aServerErrorOnSubmitShowsTheNetworkMessage() {
        Store.Work w = WorksTab.work(server, user, "unpublished");
        openEditor(w);
        // The failure path is added only after the editor has opened, so only the submit call
        // fails. The sale step is built without an intent and works on the global work that the
        // editor loaded.
        server.failPaths.add("api/editwork");
        PicEdit2Activity edit2 = Robolectric.buildActivity(PicEdit2Activity.class).setup().get();
        edit2.findViewById(R.id.btnright).performClick();
        Loop.until(() -> edit2.getString(R.string.str_net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpublished", w.state);
    }

    /**
     * Counts the rows the content resolver returns for uri; try-with-resources closes the cursor.
     */
    private int count(android.net.Uri uri) {
        try (android.database.Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }
}
