/*
 * Attaches one click listener to many views; the four other methods are aliases.
 */
package com.telbelio.app.ahuitu.util;

import android.view.View;

/**
 * 给一组控件设同一个点击监听; listener 须实现 View.OnClickListener(界面的 presenter 或 activity).
 */
public class ViewUtils {

    public static void setOnClickListeners(Object listener, View... views) {
        for (View view : views) {
            if (view != null) {
                // The cast fails with ClassCastException at the first non-null view if listener is
                // not a View.OnClickListener. A null listener casts fine and clears the views'
                // listeners. Null views are skipped.
                view.setOnClickListener((View.OnClickListener) listener);
            }
        }
    }

    public static void setClickListeners(Object listener, View... views) {
        setOnClickListeners(listener, views);
    }

    public static void setClickListener(Object listener, View... views) {
        setOnClickListeners(listener, views);
    }

    public static void setOnClickListener(Object listener, View... views) {
        setOnClickListeners(listener, views);
    }

    public static void bindClickListeners(Object listener, View... views) {
        setOnClickListeners(listener, views);
    }
}
