/*
 * Drags one designated child, imageView, with a ViewDragHelper and reports progress through an
 * optional DragListener. The callback follows only vertical motion until the view's top passes 30
 * dp, and after that it also follows horizontally. Meanwhile onViewPositionChanged scales the view
 * down and reports progress. A release beyond 20% of the height reports a dismissal; otherwise the
 * view settles back to the origin recorded in onLayout, with computeScroll driving the settle
 * frames. A VelocityTracker fed from both touch methods also reports a dismissal on a fast
 * downward release.
 */
package com.telbelio.app.ahuitu.widget.drag;

import android.content.Context;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

import com.telbelio.app.ahuitu.util.DensityUtil;

public class DragLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    private DragCallback dragCallback;
    private int originLeft, originTop;
    /**
     * Must be set through setImgeView before a drag, since only this view can be captured.
     */
    public View imageView;

    @Nullable
    private DragListener dragListener;
    private float dragScale;

    private Matrix transformMatrix;

    /**
     * Pixel form of baseVelocity, compared with the tracker's downward speed in pixels per second.
     */
    private int flingThreshold; // 触发dismiss的速度阈值 单位是pixel
    private VelocityTracker velocityTracker; // 用以追踪松手时的速度快慢
    private final int baseVelocity = 300; // 触发dismiss的速度 单位是dp每秒

    public DragLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化拖拽的Callback和ViewDragHelper
     */
    private void init() {
        dragCallback = new DragCallback();
        dragHelper = ViewDragHelper.create(this, dragCallback);
        flingThreshold = DensityUtil.dp2px(getContext(), baseVelocity);
    }

    public final void setImgeView(View view) {
        imageView = view;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances a settle or smooth slide by one frame and returns true while
        // it is still moving, so invalidating here requests the next frame until it stops. canDrag
        // always returns true, so only the settle state decides.
        if (canDrag() && dragHelper.continueSettling(true)) { // 当需要滑动时继续
            invalidate();
        }
    }

    /**
     * 单指时交给ViewDragHelper判断是否拦截, 并记录速度
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Gestures with more than one pointer take the default path and are not tracked.
        if (!canDrag() || ev.getPointerCount() != 1) return super.onInterceptTouchEvent(ev);
        boolean shouldInterceptTouchEvent = dragHelper.shouldInterceptTouchEvent(ev);
        // The tracker is created lazily and fed here too, so moves seen before interception count
        // toward the release speed.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        return shouldInterceptTouchEvent;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // When imageView is among the children, the left and top of the child at index 0 are
            // stored as the position a cancelled drag settles back to.
            if (child == imageView) {
                originLeft = getChildAt(0).getLeft();
                originTop = getChildAt(0).getTop();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag() || dragHelper == null) return super.onTouchEvent(event);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second; positive Y velocity is downwards.
                velocityTracker.computeCurrentVelocity(1000); // 计算速度
                // The fast-release dismissal fires only while the drag is not locked vertically.
                // It slides the view to its last left and to 20% of the height, e.g. top 400 in a
                // 2000 px layout, and postInvalidateOnAnimation starts the computeScroll frames.
                if (velocityTracker.getYVelocity() >= flingThreshold // 向下速度大于阈值
                        && !dragCallback.verticalLocked && imageView != null) { // 未锁定
                    // animate
                    if (dragHelper.smoothSlideViewTo(imageView,
                            dragCallback.lastLeft, (int) (getHeight() * 0.2f)))
                        ViewCompat.postInvalidateOnAnimation(this);
                    if (dragListener != null) dragListener.onDismiss();
                }
                // Recycled on every up or cancel, so the next gesture starts with a fresh tracker.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
        }

        // Runs after the fling check, so on an up event the helper can still report the release to
        // onViewReleased.
        dragHelper.processTouchEvent(event);
        return true;
    }

    private boolean canDrag() {
        return true;
    }

    /**
     * Clamps the image scale to 0.5..1, e.g. 0.3 becomes 0.5 and 0.75 stays 0.75.
     */
    private void applyDragScale(float dragScale) {
        int bgAlpha = (int) (dragScale * 255);
        bgAlpha = Math.min(bgAlpha, 255); // 背景缩放
        dragScale = Math.max(0.5f, Math.min(dragScale, 1.0f)); // 图片缩放
        if (imageView != null) {
            imageView.setScaleX(dragScale);
            imageView.setScaleY(dragScale);
        }
    }

    class DragCallback extends ViewDragHelper.Callback {
        // view是否在被拖动的过程中松开手指消失
        private boolean dismissing;

        // 是否已确认为拖动
        private boolean verticalLocked;

        // 最近一次拖动的left
        private int lastLeft;

        /**
         * Distance in pixels, 30 dp, that the view's top must exceed before the drag is locked.
         */
        private int dragSlop;

        public DragCallback() {
            dragSlop = DensityUtil.dp2px(getContext(), 30f); // 30dp的移动确认拖动
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == imageView;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, final int left, int dx) {
            // Until the lock, the horizontal position is held at 0.
            if (verticalLocked) return left; // 确认拖动后水平方向跟随
            else return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (verticalLocked) return top; // 已确认拖动
            // Compares the absolute top, not a distance from the origin. Once set, the lock stays
            // until a release that settles back clears it.
            if (Math.abs(top) > dragSlop) { // 超过阈值后确认拖动
                verticalLocked = true;
            }
            return top;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A non-zero vertical range with a horizontal range of 0 makes ViewDragHelper measure
            // only vertical travel against its touch slop.
            return getHeight() / 2;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                if (dragListener != null) {
                    dragListener.onDragStart();
                }
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, final int left, int top,
                                          int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Progress uses the absolute top over the full height. Top 500 in a 2000 px layout
            // gives a fraction of 0.25, so progress is 0.75, and because 500 is past 400 px (20%),
            // dismissing becomes true. Scaling is applied only when a listener is set.
            float absDy = Math.abs(top);
            dismissing = absDy > getHeight() * 0.2f;
            lastLeft = left;
            float dragFraction = absDy * 1.0f / (getHeight());
            if (dragListener != null) {
                dragListener.onDragProgress(1 - dragFraction);
                applyDragScale(1 - dragFraction);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A dismissal leaves the view where it was released and only notifies; verticalLocked
            // remains set.
            if (dismissing) { // 该消失
                if (dragListener != null) {
                    dragListener.onDismiss();
                }
            } else {
                verticalLocked = false;
                // 回归原位
                dragHelper.settleCapturedViewAt(originLeft, originTop);
                if (dragListener != null) {
                    dragListener.onDragCancel();
                }
                invalidate();
            }
        }
    }

    public void setDragListener(@Nullable DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener {
        void onDragStart();

        void onDragProgress(float progress);

        void onDragCancel();

        void onDismiss();
    }
}
