/*
 * Vertical picker that shows a window of rows centred on the current item and changes that item by
 * drag or tap. rebuild recreates the rows from the adapter whenever the adapter, row count, data
 * or current item changes. Touch events build up a pixel offset that doScroll turns into
 * whole-item steps through setCurrentItem, shifting the rows by the remainder. onLayout records
 * the row height all of these use, and dispatchDraw draws fixed lines around the centre row.
 */
package com.telbelio.app.ahuitu.ui.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.ui.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直显示 visibleItems 行, 当前项在正中, 上下拖动逐项切换, 点击某一行选中该行.
 * 当前项改变时通知 OnWheelChangedListener.
 */
public class WheelView extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    /** 行高, 布局后记下; 重建各行后到下次布局前沿用 */
    private int mItemHeight = 0;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint mLinePaint = new Paint();
    private final int mTouchSlop;

    /** 拖动中还未换算成整项的偏移(px), 向下为正 */
    private int mScrollOffset = 0;
    private float mLastY;
    private float mDownY;
    private boolean mMoved;

    /**
     * Any data change from the adapter rebuilds the rows, which also pulls the current item back
     * inside the new size.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2);
        // Movement beyond this distance from the down point counts as a drag rather than a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregister from the old adapter so its changes no longer rebuild this view.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        rebuild();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuild();
    }

    /**
     * 超出范围的值取最近的一端; 没有数据时不变. 值改变时通知监听器.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // With 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Rows are rebuilt before listeners run, so a listener sees the new rows and a zeroed
            // scroll.
            rebuild();
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        return mItemHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Until the first layout with a sized row this stays 0, which disables stepping, tap
        // selection and the centre lines.
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            mItemHeight = getChildAt(0).getHeight();
        }
    }

    /**
     * 重新生成可见的各行: 当前项居中, 两端不足的位置用空行补齐.
     */
    private void rebuild() {
        removeAllViews();
        // Resets the drag offset and scroll, so any remainder in progress is dropped. doScroll
        // saves and restores it around each step.
        mScrollOffset = 0;
        scrollTo(0, 0);
        if (mViewAdapter == null) {
            return;
        }
        int count = getItemsCount();
        // A shorter new list keeps the index inside it; listeners are not told.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        // An even count still builds an odd number of rows: with 4, half is 2 and rows run from
        // current-2 to current+2, five in all. With the default 5 and current 0, the top two rows
        // are empty.
        int half = mVisibleItems / 2;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            // Positions outside the data become empty rows, which keeps the current item in the
            // centre row. Passing null asks the adapter for a fresh view each time.
            View item = (i >= 0 && i < count) ? mViewAdapter.getItem(i, null, this)
                    : mViewAdapter.getEmptyItem(null, this);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDownY = mLastY;
                mMoved = false;
                if (getParent() != null) {
                    // Keeps parents such as scroll containers from taking over the gesture once it
                    // starts here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                // The offset grows as the finger moves down. The int cast drops fractions of a
                // pixel at each move event.
                mScrollOffset += (int) (event.getY() - mLastY);
                mLastY = event.getY();
                doScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int itemHeight = getItemHeight();
                if (itemHeight > 0) {
                    if (!mMoved && event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap selects the tapped row.
                        int row = (int) (event.getY() / itemHeight);
                        // Row 0 is the top row, which shows current minus half. With current 7 and
                        // 5 rows, a tap in row 4 selects 9, clamped to the data.
                        setCurrentItem(mCurrentItem - mVisibleItems / 2 + row);
                    } else if (mScrollOffset > itemHeight / 2) {
                        setCurrentItem(mCurrentItem - 1);
                    } else if (mScrollOffset < -itemHeight / 2) {
                        setCurrentItem(mCurrentItem + 1);
                    }
                }
                // Any remainder is dropped and the rows snap back to centre.
                mScrollOffset = 0;
                scrollTo(0, 0);
                break;
        }
        return true;
    }

    /**
     * 把拖动偏移换算成整项切换, 余下的偏移用来平移各行. 两端不能再拖.
     */
    private void doScroll() {
        int itemHeight = getItemHeight();
        if (itemHeight > 0) {
            while (mScrollOffset >= itemHeight && mCurrentItem > 0) {
                // The remainder is saved because setCurrentItem rebuilds and zeroes mScrollOffset.
                // With a 40 px row, an offset of 95 steps back twice and keeps 15.
                int offset = mScrollOffset - itemHeight;
                setCurrentItem(mCurrentItem - 1);
                mScrollOffset = offset;
            }
            while (mScrollOffset <= -itemHeight && mCurrentItem < getItemsCount() - 1) {
                int offset = mScrollOffset + itemHeight;
                setCurrentItem(mCurrentItem + 1);
                mScrollOffset = offset;
            }
            // For example, on item 0 an offset of 15 becomes 0, so the first row does not slide
            // down.
            if ((mCurrentItem == 0 && mScrollOffset > 0)
                    || (mCurrentItem == getItemsCount() - 1 && mScrollOffset < 0)) {
                mScrollOffset = 0;
            }
        }
        // Negative because a positive scrollY moves content up, while a downward drag must move
        // the rows down.
        scrollTo(0, -mScrollOffset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int itemHeight = getItemHeight();
        if (itemHeight > 0) {
            // Two lines mark the centre row; they stay put while the rows move.
            float top = getScrollY() + (getHeight() - itemHeight) / 2f;
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);
        }
    }
}
