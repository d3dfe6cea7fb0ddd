/*
 * A ViewPager that catches IllegalArgumentException during touch interception, prints it and
 * returns false, so that event is not intercepted and stays with the child views.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HTViewPager extends ViewPager {
    public HTViewPager(Context context) {
        super(context);
    }

    public HTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }


}
