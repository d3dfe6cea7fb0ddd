/*
 * Checks the picture viewer reached the way its callers reach it: UserNavigator.openWorkDetail is
 * called on a bare activity with the work's id. setUp stores one published work, "lake", with its
 * author on the stub server. The test signs in and launches the intent that openWorkDetail started
 * through Screens. It waits for the title, taps praise and waits for the count to read 1. Finally
 * it checks that the stored work counts the praise and lists the signed-in user among its
 * praisers.
 */
package com.telbelio.app.ahuitu.ui.detail.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture viewer, opened the way its callers open it (UserNavigator.openWorkDetail with the
 * picture's id). It waits for the user pages UserNavigator also opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SociableImageActivityTest {
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.detail.image.SociableImageActivity";

    private StubServer server;
    private Store.Work lake;

    @Before
    public void setUp() throws Exception {
        // Registers the viewer's name with Screens before openWorkDetail builds an intent for it.
        Screens.type(SCREEN);
        server = StubServer.start();
        Store.User author = server.store.addUser("author", "13800000009", "secret9");
        lake = new Store.Work();
        lake.id = Store.newId();
        lake.userId = author.id;
        lake.code = "20250101" + lake.id;
        lake.state = "published";
        lake.info.put("name", "lake");
        server.store.works.add(lake);
    }

    @Test
    public void showsThePictureAndTakesAPraise() throws Exception {
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The method is found by name and by its (Context, String, boolean) signature and invoked
        // with a null target, so it must be static. It gets the id as a String and false.
        Class.forName("com.telbelio.app.ahuitu.util.UserNavigator")
                .getMethod("openWorkDetail", Context.class, String.class, boolean.class)
                .invoke(null, caller, "" + lake.id, false);
        // openWorkDetail starts the screen from the caller, so the intent is taken from the
        // caller's shadow.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity activity = Screens.start(intent);
        TextView title = activity.findViewById(R.id.img_title_tv);
        Loop.until(() -> "lake".contentEquals(title.getText()));

        activity.findViewById(R.id.prise_img).performClick();
        TextView count = activity.findViewById(R.id.praise_count_tv);
        // The label is checked only after the wait, because it changes once the server has
        // answered.
        Loop.until(() -> "1".contentEquals(count.getText()));
        // The praise is written into the work's info map: "praisecount" becomes 1 and "praisers"
        // holds the user's id.
        assertEquals(1, lake.info.get("praisecount"));
        assertTrue(((java.util.List<?>) lake.info.get("praisers")).contains(me.id));
    }
}
