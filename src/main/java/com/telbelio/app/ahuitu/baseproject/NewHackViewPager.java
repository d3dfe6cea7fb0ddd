/*
 * ViewPager that can switch off swiping, lets one chosen child keep every touch that lands inside
 * its bounds, and makes setCurrentItem(int) use a settable animation flag. Both touch methods
 * share the same hit test on a reused Rect and treat an IllegalArgumentException as an unhandled
 * event.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NewHackViewPager extends ViewPager {

    /**
     * When set, touches inside this child's area are neither intercepted nor consumed, so the
     * child handles them even while paging is on.
     */
    private View priorTouchChild;
    private Rect hitRect;

    public NewHackViewPager(@NonNull Context context) {
        super(context);
    }

    public NewHackViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean pagingEnabled = true;

    private boolean animateSwitch = true;

    public void setPriorTouchChild(View child) {
        priorTouchChild = child;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {

            if (priorTouchChild != null) {
                if (hitRect == null) {
                    hitRect = new Rect();
                }
                // The child's bounds are taken into the pager's scrolled coordinates, so the
                // event's pager-local position is shifted by the pager's scroll.
                priorTouchChild.getDrawingRect(hitRect);
                offsetDescendantRectToMyCoords(priorTouchChild, hitRect);
                // Example: on the second page of a 1080-pixel-wide pager getScrollX() is 1080, so
                // a tap at x=100 is tested as 1180 against the child's rect in the same scrolled
                // space.
                if (hitRect.contains((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY())) {
                    return false;
                }
            }
            // With paging off the pager never intercepts, so children still receive the whole
            // gesture.
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (priorTouchChild != null) {
                if (hitRect == null) {
                    hitRect = new Rect();
                }
                priorTouchChild.getDrawingRect(hitRect);
                offsetDescendantRectToMyCoords(priorTouchChild, hitRect);
                if (hitRect.contains((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY())) {
                    return false;
                }
            }
            return pagingEnabled && super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void setAnimateSwitch(boolean animateSwitch) {
        this.animateSwitch = animateSwitch;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload follows animateSwitch; calling setCurrentItem(item, smooth) directly
        // bypasses it, and setPagingEnabled(false) blocks neither.
        super.setCurrentItem(item, animateSwitch);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
