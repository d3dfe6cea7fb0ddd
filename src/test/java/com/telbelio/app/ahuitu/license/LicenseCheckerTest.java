/*
 * Creates a LicenseChecker for each of the two licence types on a fully set-up Robolectric
 * activity and records each callback's outcome in a list. Nothing is called on a checker after it
 * is built, so its constructor alone must start the check. Loop.until waits for both answers,
 * since they may arrive asynchronously.
 */
package com.telbelio.app.ahuitu.license;

import android.app.Activity;

import com.telbelio.app.ahuitu.Loop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The face/ID-card licence check stays in force: with no licence both checks fail. */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    @Test
    public void bothChecksReportFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        for (int type : new int[]{LicenseChecker.TYPE_LIVENESS, LicenseChecker.TYPE_ID_CARD}) {
            new LicenseChecker(activity, type, new LicenseChecker.LicenseCallback() {
                @Override
                public void onSuccess() {
                    results.add("success");
                }

                @Override
                public void onFailure() {
                    results.add("failure");
                }
            });
        }
        // Waits for exactly two callbacks in total, one for each checker.
        Loop.until(() -> results.size() == 2);
        // Both entries are the same, so the order in which the checks answer does not matter; any
        // success makes the test fail.
        assertEquals(List.of("failure", "failure"), results);
    }
}
