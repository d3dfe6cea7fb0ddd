/*
 * Drives the account-detail screen and the screens it opens with Robolectric clicks, then checks
 * the server's Store.User alongside the app's own stored copies in GlobalParam and HDbManager.
 * Every test starts signed in through SignedInUser.signIn, whose user is named "photo1" on the
 * server. A screen started by a click is fetched with CardStepActivityTest.next and then built
 * from that same intent, so a chain such as detail, then nickname change, then finish is followed
 * one step at a time. Server updates arrive asynchronously, so server and screen state is awaited
 * with Loop.until rather than asserted at once.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.ui.view.MyTechView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stub.server.ProfileApi;
import stub.server.StubServer;
import stub.server.Store;

import static com.telbelio.app.ahuitu.ui.CardStepActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        user = SignedInUser.signIn(server);
    }

    /** the account tab's "account" row starts this screen */
    private AccountDetailActivity open() {
        // setup takes the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(AccountDetailActivity.class, new Intent(app, AccountDetailActivity.class)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameChangeIsSavedAndShown() {
        AccountDetailActivity detail = open();
        // The starting nickname is the signed-in user's server name.
        assertEquals("photo1", text(detail, R.id.tvdetailnick));
        detail.findViewById(R.id.get_nick_change_layout).performClick();
        Intent toNick = next(detail);
        assertEquals(NickChangeActivity.class.getName(), toNick.getComponent().getClassName());
        NickChangeActivity nick = Robolectric.buildActivity(NickChangeActivity.class, toNick).setup().get();
        ((EditText) nick.findViewById(R.id.nick_change_et)).setText(" ");
        nick.findViewById(R.id.nick_change_save).performClick();
        // A nickname of a single space is refused with the empty-nickname toast, and the test then
        // goes on using the same screen.
        assertEquals(app.getString(R.string.strnicknullcheck), ShadowToast.getTextOfLatestToast());

        ((EditText) nick.findViewById(R.id.nick_change_et)).setText("晨光");
        nick.findViewById(R.id.nick_change_save).performClick();
        // The nickname screen finishes only after the save, so waiting for isFinishing waits for
        // the round trip; by then both the server and GlobalParam hold the new name.
        Loop.until(nick::isFinishing);
        assertEquals("晨光", user.name);
        assertEquals("晨光", GlobalParam.gGlobalParam.mStrUserName);
        // the account info shows it, from what the app stored
        GlobalParam.gGlobalParam.getUserNamePwd();
        // A newly opened detail screen is built, rather than reading the old one, so the name it
        // shows comes from stored state.
        assertEquals("晨光", text(open(), R.id.tvdetailnick));
    }

    @Test
    public void takenNicknameIsRefused() {
        // Another user already holds the name "taken", so the server refuses it: the failure toast
        // appears, the screen stays open, and the user's name is unchanged.
        server.store.addUser("taken", "13800000002", "x");
        NickChangeActivity nick = Robolectric.buildActivity(NickChangeActivity.class, new Intent(app, NickChangeActivity.class)).setup().get();
        ((EditText) nick.findViewById(R.id.nick_change_et)).setText("taken");
        nick.findViewById(R.id.nick_change_save).performClick();
        Loop.until(() -> app.getString(R.string.str_get_change_info).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());
        assertEquals("photo1", user.name);
    }

    @Test
    public void sexJobAndSkillTagsGoToTheServer() {
        AccountDetailActivity detail = open();
        detail.findViewById(R.id.choose_gender_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_woman).performClick();
        // The three waits are separate because the server value "0", the label "女" and the local
        // database copy each update on their own.
        Loop.until(() -> "0".equals(user.info.get("sex")));
        Loop.until(() -> "女".equals(text(detail, R.id.tvdetailsex)));
        Loop.until(() -> "0".equals(HDbManager.getUserinfo("sex")));

        // a job first, then the skill tags of that job
        detail.findViewById(R.id.choose_id_layout).performClick();
        View job = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // This choice sets the server's job to "1", shown as 摄影师, and saving it opens
        // MyTechActivity with that job so its skill tags can be picked.
        job.findViewById(R.id.btn_photo_taker).performClick();
        job.findViewById(R.id.btn_submit).performClick();
        Loop.until(() -> "1".equals(user.info.get("job")));
        Intent toTech = next(detail);
        assertEquals(MyTechActivity.class.getName(), toTech.getComponent().getClassName());
        assertEquals("1", toTech.getStringExtra("job"));
        assertEquals("摄影师", text(detail, R.id.tvdetailjob));

        MyTechActivity tech = Robolectric.buildActivity(MyTechActivity.class, toTech).setup().get();
        GridView grid = ((MyTechView) tech.findViewById(R.id.my_tech_view_layout)).getGroupBtn();
        // The first cell is built straight from the grid's adapter; for job "1" its first tag is
        // 人像摄影.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("人像摄影", ((TextView) first.findViewById(R.id.btn_tech_item_view)).getText().toString());
        first.findViewById(R.id.btn_tech_item_view).performClick();
        // Confirming finishes the tag screen with the chosen tag names in the result under
        // EXIT_WITH_DATA.
        tech.findViewById(R.id.btnright).performClick();
        assertTrue(tech.isFinishing());
        Intent result = shadowOf(tech).getResultIntent();
        assertEquals("人像摄影", result.getStringExtra(GlobalParam.EXIT_WITH_DATA));

        // Hands that result back to the detail screen as if the tag screen had returned, which
        // makes it send the tags; the server then stores usertag "11" and the label shows the
        // tag's name.
        shadowOf(detail).receiveResult(toTech, Activity.RESULT_OK, result);
        Loop.until(() -> "11".equals(user.info.get("usertag")));
        Loop.until(() -> "人像摄影".equals(text(detail, R.id.tvdetailtag)));
    }

    @Test
    public void avatarIsCroppedAndUploaded() throws Exception {
        AccountDetailActivity detail = open();
        detail.findViewById(R.id.select_head_layout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        File jpg = new File(app.getCacheDir(), "me.jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // After the pick, the screen asks for a crop with the standard CROP action; the answer
        // carries a 150 by 150 bitmap in the "data" extra, as a crop result does.
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        Loop.until(() -> ProfileApi.avatars(server.store).containsKey(user.id));
        // The upload is seen on the server first, and then the success toast confirms the screen
        // handled the answer.
        Loop.until(() -> app.getString(R.string.str_get_change_info_right).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(ProfileApi.avatars(server.store).get(user.id));
    }
}
