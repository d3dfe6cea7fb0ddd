/*
 * Wraps either an Activity or a Fragment for callers that need both. Built through the two factory
 * methods; the Fragment path also records the fragment's host Activity.
 */
package com.telbelio.app.ahuitu.util.camera.model;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class ActivityHolder {
    private Activity activity;
    private Fragment fragment;

    public static ActivityHolder fromActivity(Activity activity) {
        return new ActivityHolder(activity);
    }

    public static ActivityHolder fromFragment(Fragment fragment) {
        return new ActivityHolder(fragment);
    }


    private ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    private ActivityHolder(Fragment fragment) {
        this.fragment = fragment;
        // The Activity is read once, here. If the fragment is not yet attached it is null, and a
        // later setFragment call does not refresh it.
        this.activity = fragment.getActivity();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
