package com.telbelio.app.ahuitu.ui.pletter;

import android.content.Intent;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.ui.notice.innermess.InnerMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerLetterSetActivityTest {

    /** the intent the push receiver builds for a letter */
    private static Intent fromPush(boolean toLetter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerLetterSetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("jpush_type", 1);
        intent.putExtra("toLetter", toLetter);
        return intent;
    }

    @Test
    public void aLetterPushGoesOnToTheLetters() throws Exception {
        G2SignedIn.signIn(StubServer.start(), "13800000001", 99);
        PerLetterSetActivity a = Robolectric.buildActivity(PerLetterSetActivity.class, fromPush(true)).setup().get();
        assertEquals(InnerMsgActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutToLetterItStays() throws Exception {
        G2SignedIn.signIn(StubServer.start(), "13800000001", 99);
        PerLetterSetActivity a = Robolectric.buildActivity(PerLetterSetActivity.class, fromPush(false)).setup().get();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
