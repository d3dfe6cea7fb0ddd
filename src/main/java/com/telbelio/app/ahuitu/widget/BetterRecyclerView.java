/*
 * A RecyclerView that decides on each move, before dragging starts, whether to intercept a touch.
 * It uses the direction its layout manager can scroll in, instead of letting movement on either
 * axis past the slop start a drag. Down and pointer-down events record the active pointer and its
 * rounded start point. Move events measure from that point against touchSlop, which
 * setScrollingTouchSlop keeps in step with the slop passed to the base class.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 原View ScrollingTouchSlop里ACTION_MOVE触发滚动的触发条件是max(x轴偏移距离, y轴偏移距离）>scrollingTouchSlop
 * 因此针对只处理某一方向滚动的RecyclerView滚动手势，有优化必要。
 */
public class BetterRecyclerView extends RecyclerView {
    private static final int INVALID_POINTER = -1;
    private int activePointerId = INVALID_POINTER;
    private int initialX;
    private int initialY;
    /**
     * Starts at the default scaled slop; only setScrollingTouchSlop changes it afterwards.
     */
    private int touchSlop = ViewConfiguration.get(getContext())
            .getScaledTouchSlop();

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Only the default and paging constants update the local slop; any other value leaves it
        // as it was.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11.
                initialX = (int) (e.getX() + 0.5f);
                initialY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                // A new finger takes over as the active pointer, and its position becomes the new
                // baseline, so distances are measured from where it touched.
                this.activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                initialX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                initialY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);

                return super.onInterceptTouchEvent(e);
            }

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, activePointerId);

                // A negative index means the active pointer is no longer in the event, for example
                // after it lifted, so the move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - initialX;
                    final int dy = y - initialY;
                    // Example with slop 8 and a horizontal-only layout: dx 10 and dy 20 start
                    // nothing, because the horizontal test needs |dx| >= |dy| and the vertical
                    // test needs vertical scrolling, so the move stays with the child. dx 10 and
                    // dy 5 pass. When both axes can scroll, either axis past the slop is enough.
                    boolean startScroll = false;
                    boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertical = getLayoutManager().canScrollVertically();
                    //处理某个方向滚动的手势，最大化发生时对该方向偏移量的敏感度，并降低另外一个方向的偏移阈值
                    if (canScrollHorizontal && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
                        startScroll = true;
                    }
                    if (canScrollVertical && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
                        startScroll = true;
                    }
                    // When neither test passes, false is returned and the base class is not called
                    // for this move.
                    return startScroll
                            && super.onInterceptTouchEvent(e);
                }

                // Once dragging has started, the base class handles every move.
                return super.onInterceptTouchEvent(e);
            }
        }

        // Up, cancel, pointer-up and all other actions go straight to the base class.
        return super.onInterceptTouchEvent(e);
    }
}
