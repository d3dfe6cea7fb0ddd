/*
 * Adds a load-more footer to a ScrollView's first child, which must be a LinearLayout, when a drag
 * reaches the exact bottom, and calls onLoadMore two seconds later. onInterceptTouchEvent checks
 * each ACTION_MOVE; at the bottom it calls the EndLoadMoreListener. When no load is running and
 * needAdd is true, it adds the footer, marks the state LOADING and posts message 1. The handler
 * then calls RefreshLoadMoreListener.onLoadMore, removes the footer and sets the state back to
 * COMPLETE. Detaching drops the pending message, and attaching again reposts it while still
 * LOADING. Separately, onScrollChanged tells a ScrollToBottomListener when scrolling reaches or
 * leaves the bottom.
 */
package com.telbelio.app.ahuitu.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * 实现滑动到底部自动加载更多
 *
 */
public class BottomScrollView extends ScrollView {

    private ScrollToBottomListener scrollToBottomListener;
    private RefreshLoadMoreListener refreshListener;
    private EndLoadMoreListener endLoadMoreListener;
    /**
     * Inflated once on the first move event and reused for every load.
     */
    private View loadMoreView;

    public EndLoadMoreListener getEndLoadMoreListener() {
        return endLoadMoreListener;
    }

    private enum LoadState {
        LOADING, COMPLETE
    }

    /**
     * 需要添加加载View的滑动到的View
     */
    private View contentView;
    /**
     * 加载状态，没有加载中，可以加载
     */
    private LoadState loadState = LoadState.COMPLETE;

    /**
     * When false the footer is never added, so no load is scheduled either.
     */
    private Boolean needAdd = true;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * 是否需要添加loadMoreView
     */
    public void setNeedAdd(boolean needAdd) {
        this.needAdd = needAdd;
        // Removes a footer that is already showing; the cast assumes the first child is a
        // LinearLayout.
        if (!needAdd && contentView != null) {
            ((LinearLayout) contentView).removeView(loadMoreView);
        }
    }

    /**
     * 初始化内容 contentView
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is used as the container for the footer.
            contentView = getChildAt(0);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // hasMessages guards against posting the delayed load twice.
        if (loadState == LoadState.LOADING && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    protected void onDetachedFromWindow() {
        // Drops a pending load so the handler does not run while detached; loadState stays LOADING
        // so onAttachedToWindow reposts it.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    /**
     * 滑动到底部或离开底部时通知监听器
     */
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // Bottom means the visible height plus the scroll offset covers the content: with height
        // 800 and content 2000, any t from 1200 up counts.
        if (this.getHeight() + t >= getChildAt(0).getMeasuredHeight()) {
            if (scrollToBottomListener != null)
                scrollToBottomListener.onReachBottom();
        } else {
            if (scrollToBottomListener != null)
                scrollToBottomListener.onLeaveBottom();
        }
    }

    /**
     * 创建全局的刷新lodeMoreView
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_more, null);
    }

    public void setRefreshLoadMore(RefreshLoadMoreListener lsr) {
        this.refreshListener = lsr;
    }

    public void setEndLoadMore(EndLoadMoreListener endLoadMore) {
        this.endLoadMoreListener = endLoadMore;
    }

    /**
     * ScrollView 滑到底部时,显示 loadView 并开始加载更多
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int height = getHeight();
                int scrollY = getScrollY();
                int cntHeight = getChildAt(0).getMeasuredHeight();
                // 初次须新建加载视图
                if (loadMoreView == null) {
                    createLoadMoreView();
                }
                // Once past the top, clears any earlier request that ancestors not intercept, so
                // they may take the gesture again.
                if (scrollY>1){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Unlike onScrollChanged this needs exact equality, so with height 800 and content
                // 2000 only scrollY 1200 starts a load.
                if (height + scrollY == cntHeight) {
                    LogUtil.d("bottom_enter", "bottom_enter");
                    // 滑到底部,开始加载更多
                    if (loadMoreView != null && contentView != null
                            && (contentView instanceof LinearLayout)) {
                        // Called on every move event at the bottom, even while a load is already
                        // pending.
                        if (endLoadMoreListener !=null){
                            endLoadMoreListener.onEndLoadMore();
                        }
                        // Only when no load is pending. Removing the footer before adding it keeps
                        // it at the end and avoids adding a view that already has a parent.
                        if (loadState == LoadState.COMPLETE && needAdd) {
                            ((LinearLayout) contentView).removeView(loadMoreView);
                            ((LinearLayout) contentView).addView(loadMoreView);
                            //开始加载更多
                            if (refreshListener != null ) {
                                // A load is scheduled only when a RefreshLoadMoreListener is set.
                                loadState = LoadState.LOADING;
                                //延迟2000ms后回调加载更多
                                handler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Created with the looper of the thread that constructs the view, so message 1 is handled on
     * that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Calls the listener before removing the footer and allowing the next load.
                    refreshListener.onLoadMore();
                    ((LinearLayout) contentView).removeView(loadMoreView);
                    loadState = LoadState.COMPLETE;
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * 从第二个子View开始依次向下排列
     *
     * @param l       left
     * @param t       top
     * @param r       right
     * @param b       bottom
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks every child after the first from the top edge at its measured height before the
        // ScrollView's own layout runs. With t 0 and heights 100 and 50, child 1 spans 0 to 100
        // and child 2 spans 100 to 150.
        int childcount = getChildCount();
        int height = t;
        for (int i = 1; i < childcount; i++) {
            View childView = getChildAt(i);
            childView.layout(l, height, r, height + childView.getMeasuredHeight());
            height += childView.getMeasuredHeight();
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void setScrollToBottomListener(ScrollToBottomListener listener){
        scrollToBottomListener = listener;
    }

    public interface RefreshLoadMoreListener {

        public void onLoadMore();

    }

    public interface EndLoadMoreListener{
        boolean onEndLoadMore();
    }

    public interface ScrollToBottomListener{
        void onReachBottom();
        void onLeaveBottom();
    }
}
