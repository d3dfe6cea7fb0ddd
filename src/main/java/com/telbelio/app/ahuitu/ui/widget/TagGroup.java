/*
 * Lays out clickable tags in rows that wrap like text. setTags replaces all children with new
 * TagViews whose click reports the tag's string. onMeasure and onLayout then walk the visible
 * children with the same wrap rule: the first sizes the group and the second places each child. A
 * fixed 8 dp gap separates tags and rows.
 */
package com.telbelio.app.ahuitu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签组: 每个标签是一个 TagView, 从左到右排列, 一行放不下时换行.
 * 点击标签时把标签文本交给 OnTagClickListener.
 */
public class TagGroup extends ViewGroup {

    /** 标签之间的间距(px) */
    private final int mSpacing;
    private OnTagClickListener mOnTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once at construction, so the gap follows the screen density.
        mSpacing = dp2px(8);
    }

    /**
     * 用给定的文本替换全部标签; null 清空.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (final String tag : tags) {
            TagView tagView = new TagView(getContext());
            tagView.setText(tag);
            tagView.setGravity(Gravity.CENTER);
            // Each tag starts unchecked, which also gives it the unchecked background.
            tagView.setChecked(false);
            tagView.setPadding(dp2px(10), dp2px(4), dp2px(10), dp2px(4));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Room for tags inside the horizontal padding. A line wraps when its width would pass this
        // value.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag that does not fit starts a new line; an unbounded width keeps one line.
            if (widthMode != MeasureSpec.UNSPECIFIED && lineWidth > 0 && lineWidth + w > maxWidth) {
                width = Math.max(width, lineWidth - mSpacing);
                // Rows are stacked with one gap between them, and the tallest tag in a row sets
                // that row's height.
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Each tag adds its width plus one gap, so the line width carries a trailing gap that
            // is subtracted when the line closes. For example, tags 100 and 60 px wide with an 8
            // px gap give 176, which is counted as 168.
            lineWidth += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
        width = Math.max(width, lineWidth - mSpacing);
        height += lineHeight;
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact spec override the content size and an at-most spec cap it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag that would pass the right padding edge starts a new row unless it is first on
            // its row. An over-wide tag therefore sits alone rather than being pushed down again.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp2px(float dp) {
        // The int cast rounds down; 10 dp at density 1.33 gives 13.3, which becomes 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
