/*
 * Reserves a gap after each row and paints the divider drawable into it, inset from both ends.
 * getItemOffsets and onDraw both ask hasDivider, so the reserved space and the drawing always
 * match. Vertical orientation puts the gap and line below each row; any other value puts them to
 * its right.
 */
package com.telbelio.app.ahuitu.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分隔线，左右各缩进 leftInset、rightInset；drawLast 为 false 时最后一项下面不画
 */
public class InsetDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Drawable divider;
    private final int leftInset;
    private final int rightInset;
    private final boolean drawLast;

    /**
     * This constructor draws a divider after the last item too.
     */
    public InsetDividerDecoration(Context context, int orientation, int size, Drawable divider, int leftInset, int rightInset) {
        this(context, orientation, size, divider, leftInset, rightInset, true);
    }

    public InsetDividerDecoration(Context context, int orientation, int size, Drawable divider, int leftInset, int rightInset, boolean drawLast) {
        this.orientation = orientation;
        this.size = size;
        this.divider = divider;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.drawLast = drawLast;
    }

    /**
     * Only the final adapter position is excluded, and only when drawLast is false; with 5 items,
     * positions 0 to 3 get a divider and position 4 does not.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return drawLast || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A null drawable still leaves the gaps set in getItemOffsets; only the painting is
        // skipped.
        if (divider == null) {
            return;
        }
        // Only attached children are visited, so rows off screen are not drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // Vertical example: parent width 1080, no padding, leftInset 32, rightInset 16 and
                // size 2 give a line from x 32 to 1064, starting at the child's bottom and 2
                // pixels tall.
                divider.setBounds(parent.getPaddingLeft() + leftInset, top,
                        parent.getWidth() - parent.getPaddingRight() - rightInset, top + size);
            } else {
                int left = child.getRight();
                // Horizontal dividers apply leftInset from the child's top and rightInset from its
                // bottom.
                divider.setBounds(left, child.getTop() + leftInset, left + size, child.getBottom() - rightInset);
            }
            divider.draw(c);
        }
    }
}
