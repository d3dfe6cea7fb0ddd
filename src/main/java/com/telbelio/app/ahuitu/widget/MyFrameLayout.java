/*
 * A FrameLayout that reports every move event it dispatches to a scroll listener and consumes all
 * touches that reach its own onTouchEvent.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telbelio.app.ahuitu.util.LogHelper;

public class MyFrameLayout extends FrameLayout {
    private OnScrollListener scrollListener;

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the gesture here, so parents do not receive touches the children
        // leave unhandled.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The listener is called for each move before normal dispatch, so it must be set before
        // the first move arrives.
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            scrollListener.onScroll();
        LogHelper.log("MyFrameLayout", ev.getAction() + " ");
        return super.dispatchTouchEvent(ev);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScroll();
    }
}
