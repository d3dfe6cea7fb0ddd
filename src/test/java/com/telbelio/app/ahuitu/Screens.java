package com.telbelio.app.ahuitu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Screens started from the intent the program builds for them, and the intent a screen starts
 * next. A screen is found by the class name its intent names, so a test of a screen that is not in
 * the build yet (README: it waits on classes of another area) is skipped instead of failing to
 * compile.
 */
public final class Screens {
    private Screens() {
    }

    public static Class<? extends Activity> type(String className) {
        try {
            return Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(className + " is not in the build yet", e);
            return null;
        }
    }

    public static Intent intent(String className) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type(className));
    }

    /** creates, starts and resumes the screen the intent names */
    public static <T extends Activity> T start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) type(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        return c.get();
    }

    /** the next screen the activity starts (an intent with a component) */
    public static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        Loop.until(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            while (i != null && i.getComponent() == null) {
                i = shadowOf(activity).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        return next[0];
    }

    /** clicks the view with this text (the TitleView's text buttons have no id) */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
