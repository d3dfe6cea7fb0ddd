/*
 * A ViewPager whose swiping can be switched off with setNoScroll: while noScroll is true it
 * neither intercepts nor handles touch events. Only touch handling changes, so pages can still be
 * changed in code.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomerViewPager extends ViewPager {

    private boolean noScroll = false;

    public CustomerViewPager(Context context) {
        super(context);
    }

    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Returning false leaves the touch events to other views.
        return noScroll ? false : super.onTouchEvent(evt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        return noScroll ? false : super.onInterceptTouchEvent(evt);
    }
}
