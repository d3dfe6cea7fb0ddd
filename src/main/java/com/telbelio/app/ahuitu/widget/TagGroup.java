/*
 * Flow layout for tag chips. setTags replaces all children with padded TextViews whose clicks
 * report their tag string. onMeasure wraps the chips into rows that fit the available width and
 * sums the rows to size the group. onLayout places the chips using the same wrapping rule, and
 * horizontalSpacing and verticalSpacing set the gaps between chips and between rows.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签组: 每个标签是一个 TextView, 一行放不下时换行. 点击标签回调 OnTagClickListener.
 */
public class TagGroup extends ViewGroup {

    /** 同一行两个标签的间距, 以及上下两行的间距(像素) */
    protected int horizontalSpacing;
    protected int verticalSpacing;
    /**
     * The listener is read at click time, so one set after setTags still receives clicks.
     */
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = dp(8);
        verticalSpacing = dp(4);
    }

    /**
     * Converts dp to pixels and truncates: 8 dp at density 1.5 gives 12 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        // A null list throws NullPointerException; an empty list leaves the group with no
        // children.
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(8), dp(2), dp(8), dp(2));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured first, with the wrap-content params that addView gave it by
        // default, so the measured widths are ready for the row loop.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so all tags stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int width = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // A new row starts only when the current row is not empty, so a chip wider than
            // maxWidth sits alone on its own row. Example: maxWidth 200, spacing 16, widths 100
            // then 90: 100+16+90 = 206 > 200, so the second chip wraps.
            if (rowWidth > 0 && bounded && rowWidth + horizontalSpacing + w > maxWidth) {
                height += rowHeight + verticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            width = Math.max(width, rowWidth);
        }
        // The last row is added here because the loop adds a row's height only when the next row
        // begins; with no children the height stays 0.
        height += rowHeight;
        // resolveSize keeps an EXACTLY size as given and clamps the content size to an AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x is the next left edge with the spacing already added, so x + w > maxRight is the same
        // test as rowWidth + spacing + w > maxWidth in onMeasure, applied to the final width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > getPaddingLeft() means the row already holds a chip, so an oversized chip is
            // placed alone on a new row and is never skipped.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
