/*
 * Lets a ScrollView's content be pulled past the top or bottom edge at a quarter of the finger's
 * movement and springs it back on release. onTouchEvent passes each event to handleDrag once the
 * first child is known. The first move at an edge records the content's bounds in originalRect,
 * and later moves shift the content. Up or cancel calls resetPosition, which restores those bounds
 * with a 200 ms translate animation and empties originalRect.
 */
package com.telbelio.app.ahuitu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {

    private static final int DRAG_DIVIDER = 4;

    private View contentView;

    private Rect originalRect = new Rect();

    private float lastY;

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        } else {
            handleDrag(ev);
            return super.onTouchEvent(ev);
        }
    }

    public void handleDrag(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getY();
                // Finger travel is divided by DRAG_DIVIDER: lastY 500 and nowY 540 give -40 / 4 =
                // -10, moving the content 10 pixels down.
                int deltaY = (int) (lastY - nowY) / DRAG_DIVIDER;
                lastY = nowY;

                if (isAtEdge()) {
                    // An empty rect means no drag at the edge yet, so this move only saves the
                    // resting bounds.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    } else {
                        int top = contentView.getTop() - deltaY;
                        contentView.layout(contentView.getLeft(), top, contentView.getRight(), contentView.getBottom() - deltaY);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasMoved()) {
                    resetPosition();
                }
                break;
        }
    }

    public void resetPosition() {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        contentView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);
        // Emptying the rect makes hasMoved false and lets the next edge drag save fresh bounds.
        originalRect.setEmpty();
    }

    public boolean hasMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        boolean atEdge = false;
        // The largest scroll offset: with content 2000 and view 800 it is 1200, so offsets 0 and
        // 1200 count as edges; shorter content gives a negative range and only 0 matches.
        int range = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == range) {
            atEdge = true;
        }
        return atEdge;
    }
}
