/*
 * Makes each child of this layout a segment whose selected state marks the current choice.
 * onFinishInflate gives every child present after inflation a click handler and applies the
 * starting index. setCurrentIndex moves the mark without a callback, while a user click on a
 * different segment moves it and then calls the listener.
 */
package com.telbelio.app.ahuitu.ui.widget.SegmentControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 分段选择器: 布局里的每个子控件是一段, 按顺序编号 0, 1, ...
 * 同一时间只有一段处于选中状态; 点击另一段时切换并通知监听器, 点击已选中的段不通知.
 */
public class SegmentControl extends LinearLayout {

    private int mCurrentIndex = 0;
    private OnSegmentControlClickListener mListener;

    public SegmentControl(Context context) {
        super(context);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children added after inflation get no click handler, so touching them never switches the
        // selection.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != mCurrentIndex) {
                        setCurrentIndex(index);
                        if (mListener != null) {
                            mListener.onSegmentControlClick(index);
                        }
                    }
                }
            });
        }
        // Applies the initial index, 0 unless setCurrentIndex ran earlier, so the child at that
        // index starts selected.
        setCurrentIndex(mCurrentIndex);
    }

    /**
     * 设置选中的段, 不通知监听器.
     */
    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
