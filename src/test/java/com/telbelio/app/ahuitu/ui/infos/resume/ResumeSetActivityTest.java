/*
 * Starts the resume editor by class name for a signed-in user, types a resume, taps the "提交" text
 * in the title bar, and waits for the screen to finish before checking that the stub server stored
 * the text under the user's info "resume".
 */
package com.telbelio.app.ahuitu.ui.infos.resume;

import android.app.Activity;
import android.widget.EditText;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The resume editor (nothing in the program starts it; its intent is plain): its title bar's submit button. */
@RunWith(RobolectricTestRunner.class)
public class ResumeSetActivityTest {

    @Test
    public void theSubmitButtonSavesTheResumeOnTheServer() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = G2SignedIn.signIn(server, "13800000001", 99);
        Activity a = Screens.start(Screens.intent("com.telbelio.app.ahuitu.ui.infos.resume.ResumeSetActivity"));
        ((EditText) a.findViewById(R.id.content_et)).setText("风光摄影师");
        Screens.clickText(a.findViewById(R.id.infos_title_bar), "提交");
        // The screen is expected to finish once the save is done, so isFinishing marks when the
        // server's store can be read.
        Loop.until(a::isFinishing);
        assertEquals("风光摄影师", me.info.get("resume"));
    }
}
