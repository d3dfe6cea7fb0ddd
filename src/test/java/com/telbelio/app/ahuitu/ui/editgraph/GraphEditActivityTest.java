/*
 * Checks the image-text editor end to end against a stub server, a fake album media store and the
 * local DAO tables. setUp signs in "alice", adds a topic, clears the global media list and the
 * cover and media tables, and puts two pictures in the album. pickForTopic() picks both pictures
 * in the album opened for the topic and builds the editor from the intent the album starts.
 * upload() runs the upload worker directly and waits until the editor's pages show every picture
 * uploaded and a cover id set. fillCover() types the title, description and keywords on the cover
 * page. The tests then publish, reorder, refuse, preview, rotate, save and reopen a draft,
 * re-edit, and delete a picture before its upload.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.ui.album.AlbumMediaStore;
import com.telbelio.app.ahuitu.ui.editgraph.pager.MediaPagerAdapter;
import com.telbelio.app.ahuitu.ui.editgraph.preview.PreImgTextActivity;
import com.telbelio.app.ahuitu.ui.showreel.G2SignIn;
import com.telbelio.app.ahuitu.ui.works.graphic.draft.DraftFragment;
import com.telbelio.app.ahuitu.upload.UploadIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The third generation's image-text editor: pictures picked for a topic, uploaded, previewed, published. */
@RunWith(RobolectricTestRunner.class)
public class GraphEditActivityTest {
    private StubServer server;
    private Store.User alice;
    private Application app;
    private G2TabsApi.Talk talk;
    /**
     * Every editor built through edit() is recorded here so tearDown can destroy it.
     */
    private final List<ActivityController<GraphEditActivity>> editors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        alice = G2SignIn.as(server, "alice", "13800000001");
        talk = G2TabsApi.current.addTalk("海边的假期", "bob");
        // The media list lives in a global singleton and outlasts a test, so it is emptied before
        // each one.
        GlobalParam.getInstance().getMediaList().clear();
        DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().deleteAll();
        // Both tables are emptied so that get(0) later reads the row written by the current test.
        DaoManager.getInstance().getDaoSession().getMediaInfoDao().deleteAll();
        // The permission is granted before the album screen reads the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AlbumMediaStore.install();
        AlbumMediaStore.put(app, "sea.jpg", "Camera", 2000, 2000);
        // Two pictures in one folder, so the album shows exactly two cells.
        AlbumMediaStore.put(app, "hill.jpg", "Camera", 3000, 2000);
    }

    /** an editor left open would take the next test's upload events for its own pictures */
    @After
    public void tearDown() {
        for (ActivityController<GraphEditActivity> editor : editors) {
            // Destroys each editor built during the test, in the order they were built.
            editor.destroy();
        }
    }

    private GraphEditActivity edit(Intent intent) {
        ActivityController<GraphEditActivity> editor = Robolectric.buildActivity(GraphEditActivity.class, intent).setup();
        editors.add(editor);
        return editor.get();
    }

    /** picks both pictures in the album opened the way a topic page opens it; the editor it starts */
    private GraphEditActivity pickForTopic() {
        // The count extra and the subject id and name are the ones a topic page passes when it
        // opens the album.
        Intent intent = new Intent(app, AlbumActivity.class).putExtra("PIC_SELECTED_COUNT", -101)
                .putExtra("subjectID", talk.id).putExtra("subjectName", talk.title);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.pic_album_gridview);
        // Waits for the adapter and for one cell per stored picture before any cell is tapped.
        Loop.until(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.select_img).performClick();
        grid.getChildAt(1).findViewById(R.id.select_img).performClick();
        album.findViewById(R.id.tv_submit).performClick();
        // Submitting the album starts the editor, and that intent becomes the editor under test.
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(GraphEditActivity.class.getName(), next.getComponent().getClassName());
        return edit(next);
    }

    private static List<MediaInfo> pages(GraphEditActivity editor) {
        // Page 0 is the cover, a CoverMediaInfo, followed by one page per picture, so two pictures
        // give three pages.
        return ((MediaPagerAdapter) ((RecyclerView) editor.findViewById(R.id.recycle_view_page)).getAdapter()).getData();
    }

    /** runs the upload worker the album queued the pictures for, until the editor shows them uploaded */
    private void upload(GraphEditActivity editor) throws Exception {
        UploadIntentService service = Robolectric.buildService(UploadIntentService.class).create().get();
        java.lang.reflect.Method work = UploadIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // onHandleWork is not public, so it is reached by reflection and run on this thread with
        // the parameterless action.
        work.invoke(service, new Intent(app, UploadIntentService.class).setAction(UploadIntentService.ACTION_WITHOUT_PARAMS));
        // A last uploaded index of 2 means both picture pages, 1 and 2, are uploaded. A non-zero
        // cover picture id means a cover was set from them.
        Loop.until(() -> GraphEditHelper.lastUploadedIndex(pages(editor)) == 2
                && ((CoverMediaInfo) pages(editor).get(0)).getCoverapicid() != 0);
    }

    private static void fillCover(GraphEditActivity editor, String title) {
        RecyclerView rv = editor.findViewById(R.id.recycle_view_page);
        // Scrolls to the cover and waits for its holder, because the RecyclerView binds holders
        // only for laid-out positions.
        rv.scrollToPosition(0);
        Loop.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        ((EditText) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_title_et)).setText(title);
        ((EditText) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_desc_et)).setText("一路向南");
        ((EditText) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_key_words_et)).setText("大海 沙滩 旅行");
    }

    private G2TabsApi.Graphic lastGraphic() {
        // The newest graphic is the last one added to the stub list.
        return G2TabsApi.current.graphics.get(G2TabsApi.current.graphics.size() - 1);
    }

    @Test
    public void picturesPickedForATopicAreUploadedAndPublishedAsOneGraphic() throws Exception {
        GraphEditActivity editor = pickForTopic();
        assertEquals(3, pages(editor).size());
        upload(editor);
        fillCover(editor, "海边的一天");
        // The graphic count is taken before publishing, so the check after it can expect exactly
        // one more.
        int before = G2TabsApi.current.graphics.size();

        editor.findViewById(R.id.pic_title_submit).performClick();

        Loop.until(editor::isFinishing);
        assertEquals(before + 1, G2TabsApi.current.graphics.size());
        G2TabsApi.Graphic g = lastGraphic();
        assertEquals("海边的一天", g.title);
        assertEquals(alice.id, g.user.id);
        assertEquals(talk.id, g.talk.id);
        // One content per picture. Each piccode must belong to a stub work owned by alice, created
        // when the picture was uploaded.
        assertEquals(2, g.contents.size());
        for (Object o : g.contents) {
            String code = (String) ((Map<?, ?>) o).get("piccode");
            assertTrue(server.store.works.stream().anyMatch(w -> w.code.equals(code) && w.userId == alice.id));
        }
        // The only cover row, since the table was emptied in setUp.
        CoverMediaInfo saved = DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().loadAll().get(0);
        // The saved cover is linked to the new graphic's id and flagged as published.
        assertEquals(g.id, saved.getGraphicid());
        assertTrue(saved.getPubished());
        // After publishing, the editor starts MainActivity.
        Intent main = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void picturesMovedUpInTheSortDialogArePublishedInTheNewOrder() throws Exception {
        GraphEditActivity editor = pickForTopic();
        upload(editor);
        fillCover(editor, "海边的一天");
        // The codes of picture pages 1 and 2, recorded before the order is changed.
        String first = pages(editor).get(1).m_strfnumber;
        String second = pages(editor).get(2).m_strfnumber;

        editor.findViewById(R.id.sorted_layout).performClick();
        android.app.Dialog sort = ShadowDialog.getLatestDialog();
        ArrayList<android.view.View> up = new ArrayList<>();
        // Finds the move-up buttons in the sort dialog by their text and clicks the first one.
        sort.getWindow().getDecorView().findViewsWithText(up, "上移", android.view.View.FIND_VIEWS_WITH_TEXT);
        up.get(0).performClick();
        sort.findViewById(R.id.tv_submit).performClick();
        editor.findViewById(R.id.pic_title_submit).performClick();

        Loop.until(editor::isFinishing);
        // After the move, the picture that was second is published first and the first one second.
        assertEquals(second, ((Map<?, ?>) lastGraphic().contents.get(0)).get("piccode"));
        assertEquals(first, ((Map<?, ?>) lastGraphic().contents.get(1)).get("piccode"));
    }

    @Test
    public void publishingBeforeAnyPictureIsUploadedIsRefused() throws Exception {
        GraphEditActivity editor = pickForTopic();
        fillCover(editor, "海边的一天");
        int before = G2TabsApi.current.graphics.size();

        editor.findViewById(R.id.pic_title_submit).performClick();

        // With nothing uploaded there is no cover, so the editor shows this toast, stays open and
        // adds no graphic.
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(before, G2TabsApi.current.graphics.size());
    }

    @Test
    public void thePreviewsSubmitPublishesWhatItShows() throws Exception {
        GraphEditActivity editor = pickForTopic();
        upload(editor);
        editor.findViewById(R.id.view_temp_layout).performClick();
        // The preview is started for a result, which later carries the submit back to the editor.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PreImgTextActivity.class.getName(), started.intent.getComponent().getClassName());
        PreImgTextActivity preview = Robolectric.buildActivity(PreImgTextActivity.class, started.intent).setup().get();
        // the title is still missing, so the preview offers no submit
        assertFalse(preview.findViewById(R.id.tv_submit).isClickable());
        // The first preview is closed, and a new one is opened after the title is filled in.
        preview.finish();

        fillCover(editor, "海边的一天");
        editor.findViewById(R.id.view_temp_layout).performClick();
        started = shadowOf(editor).getNextStartedActivityForResult();
        preview = Robolectric.buildActivity(PreImgTextActivity.class, started.intent).setup().get();
        RecyclerView rows = preview.findViewById(R.id.review_recycler);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(preview.findViewById(R.id.tv_submit).isClickable());
        preview.findViewById(R.id.tv_submit).performClick();
        // The separately built preview's result does not reach the editor by itself, so its code
        // and intent are handed over with receiveResult.
        shadowOf(editor).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        Loop.until(editor::isFinishing);
        assertEquals("海边的一天", lastGraphic().title);
    }

    @Test
    public void thePreviewOutlivesARotation() {
        GraphEditActivity editor = pickForTopic();
        editor.findViewById(R.id.view_temp_layout).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The test passes if building and then recreating the preview throws nothing.
        Robolectric.buildActivity(PreImgTextActivity.class, intent).setup().recreate();
    }

    @Test
    public void aDraftSavedOnLeavingIsReopenedFromTheWorksTabAndPublished() throws Exception {
        GraphEditActivity editor = pickForTopic();
        upload(editor);
        fillCover(editor, "未完成");

        // Back is sent to onKeyDown, which shows a dialog, and its save-draft button is then
        // clicked.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.save_draft_box).performClick();

        assertTrue(editor.isFinishing());
        CoverMediaInfo draft = DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().loadAll().get(0);
        assertTrue(draft.getDraft());
        assertEquals("未完成", draft.getTitle());
        List<MediaInfo> pictures = DaoManager.getInstance().getDaoSession().getMediaInfoDao().loadAll();
        assertEquals(2, pictures.size());
        // Each saved picture's m_categoryid equals the draft cover's flag time, which links the
        // pictures to their draft.
        assertEquals(draft.getFlagTime(), pictures.get(0).m_categoryid);

        MainActivity main = MainHost.start();
        DraftFragment drafts = MainHost.add(main, new DraftFragment());
        RecyclerView rows = drafts.getView().findViewById(R.id.np_rv);
        // The drafts list is laid out on each pass until the single saved draft shows as a row.
        Loop.until(() -> {
            MainHost.layout(drafts);
            return rows.getChildCount() == 1;
        });
        rows.getChildAt(0).findViewById(R.id.works_edit_tv).performClick();
        GraphEditActivity again = edit(shadowOf(main).getNextStartedActivity());
        // The reopened draft restores the cover page and both picture pages.
        assertEquals(3, pages(again).size());
        fillCover(again, "完成的图文");
        again.findViewById(R.id.pic_title_submit).performClick();

        Loop.until(again::isFinishing);
        assertEquals("完成的图文", lastGraphic().title);
        assertEquals(2, lastGraphic().contents.size());
        // The same cover row now has its draft flag cleared, rather than a second row being added.
        assertFalse(DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().loadAll().get(0).getDraft());
    }

    @Test
    public void reEditingAPublishedGraphicSendsTheChangeForTheSameGraphic() throws Exception {
        GraphEditActivity editor = pickForTopic();
        upload(editor);
        fillCover(editor, "海边的一天");
        editor.findViewById(R.id.pic_title_submit).performClick();
        Loop.until(editor::isFinishing);
        G2TabsApi.Graphic g = lastGraphic();
        int count = G2TabsApi.current.graphics.size();
        CoverMediaInfo cover = DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().loadAll().get(0);

        Intent intent = new Intent(app, GraphReEditActivity.class).putExtra("Graphic", cover)
                .putExtra("reject_state", -1).putExtra("reject_resion", "");
        GraphReEditActivity reEdit = Robolectric.buildActivity(GraphReEditActivity.class, intent).setup().get();
        RecyclerView contents = reEdit.findViewById(R.id.reedit_graph_rv);
        // Waits for the adapter to show three items before row 0 is used.
        Loop.until(() -> contents.getAdapter() != null && contents.getAdapter().getItemCount() == 3);
        // Row 0 is reached through the layout manager, and its edit label starts a new editor.
        contents.getLayoutManager().findViewByPosition(0).findViewById(R.id.reedit_graph_tv).performClick();
        Intent next = shadowOf(reEdit).getNextStartedActivity();
        GraphEditActivity again = edit(next);
        assertEquals(3, pages(again).size());
        fillCover(again, "海边的两天");
        again.findViewById(R.id.pic_title_submit).performClick();

        Loop.until(again::isFinishing);
        // The count is unchanged and the stored graphic g itself holds the new title, so the edit
        // updated the same graphic.
        assertEquals(count, G2TabsApi.current.graphics.size());
        assertEquals("海边的两天", g.title);
        assertEquals(2, g.contents.size());
    }

    @Test
    public void aPictureDeletedBeforeItsUploadLeavesTheUploadQueue() {
        GraphEditActivity editor = pickForTopic();
        // Both picked pictures are waiting in the global upload queue.
        assertEquals(2, GlobalParam.getInstance().getMediaList().size());
        RecyclerView rv = editor.findViewById(R.id.recycle_view_page);
        rv.scrollToPosition(1);
        Loop.until(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Deletes picture page 1, the first picture, before any upload has run.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.del_img_view).performClick();

        assertEquals(2, pages(editor).size());
        // Three pages drop to two, and the queue drops to one, so the deleted picture will not be
        // uploaded.
        assertEquals(1, GlobalParam.getInstance().getMediaList().size());
    }
}
