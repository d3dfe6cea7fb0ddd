/*
 * Walks the identity verification flow through its three screens against a stub server. Step one
 * takes name and ID number, and step two uploads both card sides and the card's end date. Step
 * three records the signing choice and sends everything, after which the stub store holds the
 * submission and the user's status. Each test signs a fresh user in, and the helpers build each
 * screen from the intent the previous one started. Later tests check the input refusals and the
 * certificate an approved user sees.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.widget.wheelview.WheelView;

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
import java.util.Calendar;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.server.IdentityApi;
import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardStepActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        user = SignedInUser.signIn(server);
    }

    /** the next screen the activity starts (with a component), waiting for its request */
    static Intent next(Activity a) {
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // read effectively final locals.
        Intent[] next = new Intent[1];
        Loop.until(() -> {
            // Each poll takes one started intent off the queue. Intents without a component are
            // therefore dropped, and the wait goes on until one with a component arrives.
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    private Intent step1(String name, String id) {
        Activity a = Robolectric.buildActivity(CardStep1Activity.class, new Intent(app, CardStep1Activity.class)).setup().get();
        ((EditText) a.findViewById(R.id.edit_username)).setText(name);
        ((EditText) a.findViewById(R.id.edit_user_id)).setText(id);
        a.findViewById(R.id.btn_next).performClick();
        return next(a);
    }

    /** picks the card side's photo from the gallery, as the user does, and waits for its upload */
    private void upload(CardStep2Activity a, int side, File jpg, String face, int demo) {
        a.findViewById(side).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        // Position 0 of the source list is chosen, which starts a pick for a result. The test
        // answers that pick with the file's URI, as the gallery would.
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // The front side is stored under face1 and the back under face0. The wait ends when the
        // stub store has the key and the side's label reads the upload-finished text.
        Loop.until(() -> IdentityApi.submission(server.store, user).containsKey(face));
        Loop.until(() -> app.getString(R.string.str_upload_finish).equals(((TextView) a.findViewById(demo)).getText().toString()));
    }

    /** chooses the card's end date in the year / month / day wheels */
    private String chooseEndDate(Activity a, Calendar end) {
        a.findViewById(R.id.line_time_change).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheel_content1)).setCurrentItem(end.get(Calendar.YEAR) - 2016);
        ((WheelView) d.findViewById(R.id.wheel_content2)).setCurrentItem(end.get(Calendar.MONTH));
        ((WheelView) d.findViewById(R.id.wheel_content3)).setCurrentItem(end.get(Calendar.DAY_OF_MONTH) - 1);
        d.findViewById(R.id.tv_sure).performClick();
        // Returns the date text the screen shows after confirming, or an empty string when the
        // date was refused.
        return ((TextView) a.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void threeStepsPutTheUserInReview() throws Exception {
        Intent toStep2 = step1("张三", "110101199001011234");
        assertEquals(CardStep2Activity.class.getName(), toStep2.getComponent().getClassName());
        assertEquals("张三", toStep2.getStringExtra("name"));

        File jpg = new File(app.getCacheDir(), "card.jpg");
        // A blank 64 by 40 RGB image is written as a real JPEG so the upload has bytes to send.
        // The later check that face1 is non-empty depends on it.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        CardStep2Activity a2 = Robolectric.buildActivity(CardStep2Activity.class, toStep2).setup().get();
        upload(a2, R.id.layout_card, jpg, "face1", R.id.tv_card_demo);
        upload(a2, R.id.layout_back, jpg, "face0", R.id.tv_card_demoback);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        String time = chooseEndDate(a2, end);
        // The screen pads month and day to two digits, so a month of 3 shows as 03.
        assertEquals(String.format("%d年%02d月%02d日", end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1,
                end.get(Calendar.DAY_OF_MONTH)), time);
        a2.findViewById(R.id.btn_next).performClick();
        Intent toStep3 = next(a2);
        assertEquals(time, toStep3.getStringExtra("time"));

        CardStep3Activity a3 = Robolectric.buildActivity(CardStep3Activity.class, toStep3).setup().get();
        // Choosing the signed option here is what the stub later records as preSign 1.
        a3.findViewById(R.id.signed_layout).performClick();
        a3.findViewById(R.id.btn_step_next).performClick();
        // the main screen, with the audit screen started last, above it
        assertEquals(AuditActivity.class.getName(), next(a3).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next(a3).getComponent().getClassName());

        Map<String, Object> s = IdentityApi.submission(server.store, user);
        assertEquals("张三", s.get("realName"));
        // The submitted end date uses the same padded values, joined with dashes instead of the
        // characters used on screen.
        assertEquals(String.format("%d-%02d-%02d", end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1,
                end.get(Calendar.DAY_OF_MONTH)), s.get("idCardEndDate"));
        assertEquals("1", s.get("preSign"));
        assertTrue(((byte[]) s.get("face1")).length > 0);
        // Status 3 is the status for which the audit test's user also reaches the audit page.
        assertEquals("3", user.info.get("status"));
        // the app keeps the state too; the audit screen shows the masked name and number
        Loop.until(() -> "3".equals(HDbManager.getUserinfo("status")));
        Activity audit = Robolectric.buildActivity(AuditActivity.class, new Intent(app, AuditActivity.class)).setup().get();
        assertEquals("110101************", ((TextView) audit.findViewById(R.id.tv_card)).getText().toString());
    }

    @Test
    public void cardEndingWithin180DaysIsRefused() {
        CardStep2Activity a2 = Robolectric.buildActivity(CardStep2Activity.class, step1("张三", "110101199001011234")).setup().get();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        // A card ending 30 days ahead is refused: the time text stays empty and an error toast
        // appears instead.
        assertEquals("", chooseEndDate(a2, end));
        assertEquals(app.getString(R.string.str_time_error), ShadowToast.getTextOfLatestToast());
        // without an end date there is no next step
        a2.findViewById(R.id.btn_next).performClick();
        assertNull(shadowOf(a2).getNextStartedActivity());
        assertEquals(app.getString(R.string.str_time_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTenthDayHasTwoDigits() {
        CardStep2Activity a2 = Robolectric.buildActivity(CardStep2Activity.class, step1("张三", "110101199001011234")).setup().get();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 2);
        // Fixing the day at 10 checks that a two-digit day is shown as it is, with no extra
        // padding.
        end.set(Calendar.DAY_OF_MONTH, 10);
        assertEquals(String.format("%d年%02d月10日", end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1), chooseEndDate(a2, end));
    }

    @Test
    public void longTermCardAndUnsignedChoice() {
        CardStep2Activity a2 = Robolectric.buildActivity(CardStep2Activity.class, step1("李四", "11010119900101123X")).setup().get();
        a2.findViewById(R.id.line_time_change).performClick();
        // Confirming without turning any wheel chooses the long-term option. It is shown with the
        // default time text and sent as cardIsLong 1 with no end date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(app.getString(R.string.str_default_time), ((TextView) a2.findViewById(R.id.tv_time)).getText().toString());
        a2.findViewById(R.id.btn_next).performClick();
        CardStep3Activity a3 = Robolectric.buildActivity(CardStep3Activity.class, next(a2)).setup().get();
        a3.findViewById(R.id.inner_web_btn3).performClick();
        // The third info button starts a web screen whose turl extra is the URL from string
        // resources.
        assertEquals(app.getString(R.string.url_inner_web_btn3), next(a3).getStringExtra("turl"));
        // nothing chosen yet: no request
        a3.findViewById(R.id.btn_step_next).performClick();
        assertEquals(app.getString(R.string.str_chance_sign), ShadowToast.getTextOfLatestToast());
        a3.findViewById(R.id.un_signed_layout).performClick();
        a3.findViewById(R.id.btn_step_next).performClick();
        next(a3);
        Map<String, Object> s = IdentityApi.submission(server.store, user);
        assertEquals("1", s.get("cardIsLong"));
        assertNull(s.get("idCardEndDate"));
        assertEquals("0", user.info.get("signed"));
    }

    @Test
    public void wrongIdNumberShowsTheServersMessage() {
        Activity a = Robolectric.buildActivity(CardStep1Activity.class, new Intent(app, CardStep1Activity.class)).setup().get();
        // With both fields empty the screen refuses locally with its own toast, before any
        // request.
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(app.getString(R.string.str_card_username_error), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_username)).setText("张三");
        ((EditText) a.findViewById(R.id.edit_user_id)).setText("12345");
        a.findViewById(R.id.btn_next).performClick();
        // A malformed number passes the local check and is refused by the stub server, whose
        // message the screen shows as the toast text.
        Loop.until(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // no second step (a session notice of an earlier test's request may still open the introduction)
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(next == null || !CardStep2Activity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void approvedUserSeesTheCertificate() {
        user.info.put("realname", "张三");
        user.info.put("idcard", "110101199001011234");
        user.info.put("signed", "1");
        user.info.put("status", "3");
        IdentityApi.approve(server.store, user.id);
        // the user info the app fetches (at login, on the main screen) now says approved
        InfoTrans.GetUserInfo(app, null);
        Loop.until(() -> "1".equals(HDbManager.getUserinfo("status")));
        // the account tab opens the certificate for status 1
        Activity c = Robolectric.buildActivity(CertificateActivity.class, new Intent(app, CertificateActivity.class)).setup().get();
        assertEquals(app.getString(R.string.str_vip_member), ((TextView) c.findViewById(R.id.tvcertinfo)).getText().toString());
        // Same masking as the audit page: first character of the name plus one asterisk, and first
        // six ID digits plus twelve asterisks.
        assertEquals("张*", ((TextView) c.findViewById(R.id.tvcertname)).getText().toString());
        assertEquals("110101************", ((TextView) c.findViewById(R.id.tvcertid)).getText().toString());
    }
}
