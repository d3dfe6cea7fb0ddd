/*
 * Lets a full-screen image be dragged vertically and then either springs it back or dismisses it,
 * depending on how far it was dragged. A single-finger vertical move is intercepted only while the
 * PhotoView child is not zoomed in. onTouchEvent then feeds moves into handleDrag, which scrolls
 * the layout, shrinks the image and fades the background. On release, onDragRelease compares the
 * offset with half the height and runs either animateReset or animateOut. Progress goes to an
 * optional OnAlphaChangeListener; without one, a dismissal finishes the hosting Activity.
 */
package com.telbelio.app.ahuitu.widget.drag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.telbelio.app.ahuitu.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 带有动画的拖拽Layout
 * 支持:
 * <p/>
 * 1. 跟随手指拖拽
 * <p/>
 * 2. 放手时根据拖拽距离判断是回弹还是直接finish并执行退出动画
 * <p/>
 */
@Deprecated
public class DragFrameLayout extends FrameLayout {
    public static final String TAG = "drag_frameLayout";
    /**
     * Added to the PhotoView height as the divisor of the shrink fraction, so a drag as long as
     * the image still leaves some scale. It is static, so it is shared by every instance.
     */
    private static int dragDistance = 500; // 计算缩放比例时附加的拖拽距离
    private float touchStartY;
    /**
     * Signed vertical drag in pixels, positive downwards; the layout scrolls to its negative.
     */
    private float dragOffset; // 累计可感知的拖拽高度
    /**
     * Offset carried into the next drag: handleDrag adds it to the new finger delta, and only the
     * reset animation's updates write it.
     */
    private float lastOffset;
    private int touchSlop; // 拖拽的最小距离
    private static final long ANIM_DURATION = 150;
    private int dismissThreshold; // 消失的阈值

    /**
     * True only between the start and end of the reset animation; its frame updates write the
     * offsets only while this is set.
     */
    private boolean isSettling = false;
    /**
     * Transition resources passed to overridePendingTransition when the Activity is finished on
     * dismissal.
     */
    private int enterAnim = R.anim.fade_in, exitAnim = R.anim.fade_out; // 入场动画与离场动画

    private PhotoView photoView;
    private OnAlphaChangeListener alphaChangeListener;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 初始化一些参数
    private void init() {
        touchSlop = ViewConfiguration.getTouchSlop();
        // onDragRelease recomputes this from the current height before each use, so this initial
        // value never decides a release.
        dismissThreshold = getHeight() / 2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 找到作为第一个孩子的PhotoView
        View child = getChildAt(0);
        // Only a PhotoView at index 0 is picked up; otherwise photoView stays null and the layout
        // neither intercepts nor drags.
        if (child instanceof PhotoView) {
            photoView = (PhotoView) child;
        }
    }


    /**
     * 拦截事件判断条件, 主要是放大了的PhotoView能不能处理自己的拖拽还是交给外部
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction() & ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, so the measured travel is not shifted by this
                // layout's own scrolling.
                touchStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Up, cancel and pointer events are never intercepted.
            default:
                return intercept;
        }

        // 只要没有缩放, 并且move距离超过了阈值就拦截
        if (photoView != null && ev.getPointerCount() == 1 &&
                photoView.getScale() <= photoView.getMinScale() && Math.abs(ev.getRawY() - touchStartY) > touchSlop * 2) {
            // On the down event the distance is 0, so only a move is taken. It needs one pointer,
            // the image at or below its minimum scale, and more than twice touchSlop of vertical
            // travel, e.g. 17 px with a slop of 8. A zoomed image keeps the gesture for itself.
            intercept = true;
        }
        return intercept;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No break: the down event falls through, so a drag step runs at once with zero
                // finger delta.
                touchStartY = event.getRawY();

            case MotionEvent.ACTION_MOVE:
                if (photoView != null && event.getPointerCount() == 1) {
                    handleDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                onDragRelease();
                break;
        }
        // Always consuming keeps the rest of the gesture, including the up event, coming to this
        // layout.
        return true;
    }

    /**
     * 处理拖拽
     *
     * @param event
     */
    private void handleDrag(MotionEvent event) {
        // 跟随手势移动
        dragOffset = event.getRawY() - touchStartY + lastOffset;

        // The fraction falls linearly with distance in either direction. For example, a 300 px
        // drag on a 1000 px image gives 1 - 300/1500 = 0.8, so background alpha 204 and scale 0.8.
        // The clamp holds it at 0 once the drag passes 1500 px.
        float percent = 1 - Math.abs(dragOffset / (dragDistance + photoView.getHeight()));
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }

        if (getBackground() != null) {
            // mutate() gives this view its own drawable state, so the alpha change does not alter
            // other users of the same drawable resource.
            getBackground().mutate().setAlpha((int) (255 * percent));
        }

        if (photoView != null) {
            photoView.setScaleX(percent);
            photoView.setScaleY(percent);
        }

        if (alphaChangeListener != null) {
            alphaChangeListener.onDragOffset(dragOffset);
            alphaChangeListener.onAlphaChanged(percent);
        }
        // A negative scroll moves the content down, so the image follows the finger.
        setScrollY(-(int) dragOffset);
    }

    /**
     * 放手时根据拖拽距离判断
     */
    private void onDragRelease() {
        // Half of the current height, e.g. 800 px for a 1600 px layout; a drag beyond that in
        // either direction dismisses.
        dismissThreshold = getHeight() / 2;
        if (Math.abs(dragOffset) > dismissThreshold) {
            // 超过阈值则执行退出动画
            animateOut(dragOffset);
        } else {
            animateReset();
        }
    }

    /**
     * 执行退出动画, 方向由参数的正负决定
     *
     * @param velocityY
     */
    public void animateOut(float velocityY) {
        // The sign of the argument only picks the direction. A positive value animates the offset
        // from its current value to the full height, off the bottom; otherwise it goes to minus
        // the height, off the top. Both run linearly over 150 ms.
        if (velocityY > 0) {
            ValueAnimator viewAnimator = ValueAnimator.ofFloat(dragOffset, getHeight());
            viewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float y = (float) animation.getAnimatedValue();
                    setScrollY(-(int) y);
                }
            });
            viewAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reports the offset and full opacity before dismissing. With no listener the
                    // Context must be an Activity, which is finished with the configured
                    // transition.
                    notifyDragEnd();
                    if (alphaChangeListener != null) {
                        alphaChangeListener.onDismiss();
                    } else { // 不再展示
                        Activity context = ((Activity) getContext());
                        context.finish();
                        context.overridePendingTransition(enterAnim, exitAnim);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            viewAnimator.setDuration(ANIM_DURATION);
            viewAnimator.setInterpolator(new LinearInterpolator());
            viewAnimator.start();
        } else {
            ValueAnimator viewAnimator = ValueAnimator.ofFloat(dragOffset, -getHeight());
            viewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float y = (float) animation.getAnimatedValue();
                    setScrollY(-(int) y);
                }
            });
            viewAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same ending as the downward branch.
                    notifyDragEnd();
                    if (alphaChangeListener != null) {
                        alphaChangeListener.onDismiss();
                    } else {
                        ((Activity) getContext()).finish();
                        ((Activity) getContext()).overridePendingTransition(enterAnim, exitAnim);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            viewAnimator.setDuration(ANIM_DURATION);
            viewAnimator.setInterpolator(new LinearInterpolator());
            viewAnimator.start();
        }
    }

    /**
     * 执行回归动画
     */
    private void animateReset() {
        // 回弹动画
        ValueAnimator animator = ValueAnimator.ofFloat(dragOffset, 0f);
        // Animates dragOffset back to 0 over 150 ms. Each frame also copies the value into
        // lastOffset, so a drag that begins mid-animation starts from the current position.
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isSettling) {
                    dragOffset = (float) animation.getAnimatedValue();
                    lastOffset = dragOffset;
                    setScrollY(-(int) dragOffset);
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                isSettling = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The background, the image scale and the PhotoView's own zoom are reset to full
                // only if the start callback has run.
                if (isSettling) {
                    dragOffset = 0;
                    if (getBackground() != null) {
                        getBackground().mutate().setAlpha(255);
                        invalidate();
                    }
                    notifyDragEnd();
                    if (photoView != null) {
                        photoView.setScaleX(1);
                        photoView.setScaleY(1);
                        photoView.setScale(1);
                    }
                }
                isSettling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.start();
    }

    /**
     * 透明度变化的接口通知
     */
    public interface OnAlphaChangeListener {
        /**
         * 拖拽偏移量
         */
        void onDragOffset(float offset);

        /**
         * 透明度变化值 0 - 1
         */
        void onAlphaChanged(float fraction);

        /**
         * 拖拽结束决定跳转页面
         */
        void onDismiss();
    }

    /**
     * 设置透明度变化监听器
     *
     * @param listener
     */
    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        alphaChangeListener = listener;
    }

    /**
     * 当拖拽停止时候应该通知外界
     */
    private void notifyDragEnd() {
        // Called at the end of both the dismiss and the reset animations, always reporting full
        // opacity.
        if (alphaChangeListener != null) {
            alphaChangeListener.onDragOffset(dragOffset);
            alphaChangeListener.onAlphaChanged(1);
        }
    }
}
