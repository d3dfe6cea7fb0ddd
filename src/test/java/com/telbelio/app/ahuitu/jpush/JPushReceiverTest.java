/*
 * Sends result broadcasts the way the push SDK does and checks that the receiver declared for the
 * app writes each one to the log, read back through Robolectric's ShadowLog. Every result carries
 * the same sequence and error code; only the operation, the extra's name and its value change
 * between calls. logged insists on exactly one entry per tag, so each operation has to be logged
 * once, under its own tag.
 */
package com.telbelio.app.ahuitu.jpush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push SDK's tag, alias and mobile-number results reach the declared receiver, which logs them. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** a result as the push SDK broadcasts it to the app's receiver */
    private void result(String operation, String extra, String value) {
        // The category set to the app's package is what lets the declared receiver match the
        // broadcast; idling the main looper afterwards lets the dispatch run before the log is
        // read.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .addCategory(app.getPackageName())
                .putExtra("operation", operation)
                .putExtra("sequence", 3)
                .putExtra("errorCode", 6002)
                .putExtra(extra, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String logged(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // A second entry under the same tag, or none at all, fails here with the tag as the
        // message; otherwise the single entry's text is returned.
        assertEquals(tag, 1, items.size());
        return items.get(0).msg;
    }

    @Test
    public void tagAliasAndMobileResultsAreLogged() {
        result("tag", "tags", "beijing");
        // check_tag is logged under a tag of its own ("onCheck"), separate from the one used for a
        // plain tag result.
        result("check_tag", "tags", "shanghai");
        result("alias", "alias", "user7");
        result("mobile_number", "mobileNumber", "13800000001");
        assertTrue(logged("tag3 TagOperatorResult").contains("tags='beijing'"));
        assertTrue(logged("tag3 onCheck").contains("tags='shanghai'"));
        String alias = logged("tag3 onAlias");
        // The alias message is passed as the failure text, so a mismatch shows what was actually
        // logged, which must include both the alias and the error code.
        assertTrue(alias, alias.contains("alias='user7'") && alias.contains("errorCode=6002"));
        assertTrue(logged("tag3 mobiaMumber").contains("mobileNumber='13800000001'"));
    }
}
