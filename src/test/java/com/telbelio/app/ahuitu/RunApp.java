/*
 * Runs as a JUnit test that starts StubServer and then the activity named by the app's launcher
 * intent. It follows at most three screens: after each screen is set up it idles the main looper
 * for up to 8 s, waiting for that screen to start an activity with a component, and then opens
 * that one. Each screen's class name is printed.
 */
package com.telbelio.app.ahuitu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the stand-in server, then the app from its manifest launcher intent under
 * Robolectric, following each screen it starts and printing it. Run with
 * {@code mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // loop then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < 3 && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("screen: " + cls.getName());
            long end = System.currentTimeMillis() + 8000;
            // Cleared so the wait below must find a new intent; if none comes within 8 s, intent
            // stays null and the outer loop ends.
            intent = null;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = shadowOf(screen).getNextStartedActivity();
                // Intents without a component are skipped, because the next pass needs a class
                // name for Class.forName.
                if (next != null && next.getComponent() != null) {
                    intent = next;
                }
            }
        }
        System.out.println("the program waits on the last screen for the user");
    }
}
