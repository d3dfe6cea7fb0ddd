package com.telbelio.app.ahuitu.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import org.robolectric.Robolectric;

/**
 * Hosts a second-generation tab page in the main screen, through its fragment manager. The main
 * screen is started but its window is not laid out (its own first-generation pages are not the
 * subject here); the page's views are measured and laid out on a phone-sized area instead.
 */
public final class MainHost {
    private MainHost() {
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    public static <F extends Fragment> F add(MainActivity main, F fragment) {
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        layout(fragment);
        return fragment;
    }

    /** Lays the page out again (after its lists changed). */
    public static void layout(Fragment fragment) {
        View root = fragment.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
