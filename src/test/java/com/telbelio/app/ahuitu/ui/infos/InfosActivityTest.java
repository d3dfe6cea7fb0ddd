/*
 * Tests the signed-in user's profile screen against a stub server whose avatars are read through
 * ProfileApi. setUp grants storage and camera permissions so the avatar steps are not halted by a
 * permission request; open() builds the screen by class name through G2SignedIn. The first test
 * checks the shown name and masked phone, plays the pick-then-crop results by hand, and checks
 * that the server received the cropped bytes. The second signs in twice without a phone, with
 * different values, and checks that the bind row leads to a binding screen or a notice dialog.
 */
package com.telbelio.app.ahuitu.ui.infos;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.widget.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.server.ProfileApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfosActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** from the mine tab (or the settings screen) */
    private Activity open() {
        Class<? extends Activity> type = G2SignedIn.screen("com.telbelio.app.ahuitu.ui.infos.InfosActivity");
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    @Test
    public void theProfileShowsAndANewAvatarIsUploaded() throws Exception {
        // The phone is shown masked: 13800000001 keeps the first three and last four digits,
        // giving 138****0001.
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        Activity a = open();
        assertEquals("photo1", ((TextView) a.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("138****0001", ((TextView) a.findViewById(R.id.phone_content_tv)).getText().toString());

        // change the avatar: the gallery, then the crop screen writes the picture
        a.findViewById(R.id.layout_change_head).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        // Item 0 of the dialog's list is expected to start a gallery pick, so the next request for
        // a result uses ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns a media content URI as the picked picture; the screen then starts the crop step,
        // read next.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The cropped picture is expected at ht/images/head/<user id>.gif under external storage,
        // so the test writes that file itself before reporting the crop as done.
        File cropped = new File(Environment.getExternalStorageDirectory(), "ht/images/head/" + u.id + ".gif");
        java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
        // A blank 150 by 150 image is encoded as GIF with ImageIO; its bytes are kept to compare
        // with what the server receives.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(150, 150, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif);
        byte[] picture = gif.toByteArray();
        Files.write(cropped.toPath(), picture);
        // The crop result carries no data, so the screen has to read the file written above.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);

        Loop.until(() -> ProfileApi.avatars(server.store).containsKey(u.id));
        // The server must hold exactly the file's bytes, so the upload sends the file unchanged.
        assertArrayEquals(picture, ProfileApi.avatars(server.store).get(u.id));
        // The success toast is waited for separately, since it is expected only after the upload's
        // reply.
        Loop.until(() -> app.getString(R.string.str_get_change_info_right).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void withoutAPhoneTheBindRowLeadsToBindingOrANotice() {
        // With this sign-in the bind row starts CashActivity in bind-phone mode.
        G2SignedIn.signIn(server, null, 3);
        Activity a = open();
        a.findViewById(R.id.bind_phone_layout).performClick();
        Intent cash = shadowOf(a).getNextStartedActivity();
        assertEquals(CashActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals(CashActivity.TYPE_BIND_PHONE, cash.getIntExtra("function_type", 0));

        G2SignedIn.signIn(server, null, 99);
        Activity b = open();
        b.findViewById(R.id.bind_phone_layout).performClick();
        // After the second sign-in no screen is started; a MyDialog with the notice text is shown
        // instead.
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        assertEquals("该账号暂不支持手机端绑定，请于示例网网页端进行手机号绑定",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }
}
