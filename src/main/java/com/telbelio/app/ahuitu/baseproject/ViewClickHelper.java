/*
 * Sets one click listener on several views; the other four public methods just forward to
 * setOnClickListeners.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.view.View;

/**
 * 给一组控件设置同一个点击监听；listener 须是 View.OnClickListener（通常是 P 层），为 null 时不设置
 */
public class ViewClickHelper {

    public static void setOnClickListeners(Object listener, View... views) {
        if (listener == null) {
            return;
        }
        // A non-null listener that is not a View.OnClickListener throws ClassCastException here.
        View.OnClickListener clickListener = (View.OnClickListener) listener;
        for (View v : views) {
            // Null entries in the views array are skipped rather than failing.
            if (v != null) {
                v.setOnClickListener(clickListener);
            }
        }
    }

    public static void setOnClickListener(Object listener, View... views) {
        setOnClickListeners(listener, views);
    }

    public static void setClickListeners(Object listener, View... views) {
        setOnClickListeners(listener, views);
    }

    public static void setClickListener(Object listener, View... views) {
        setOnClickListeners(listener, views);
    }

    public static void bindClick(Object listener, View... views) {
        setOnClickListeners(listener, views);
    }
}
