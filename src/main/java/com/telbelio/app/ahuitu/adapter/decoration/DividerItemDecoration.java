/*
 * Draws dividers for a RecyclerView and reserves matching gaps: below each child for VERTICAL, to
 * its right for HORIZONTAL, and both for BOTH. The constructors choose the drawable: the theme's
 * listDivider, a given drawable, or a transparent spacer. They convert the size from dp to px,
 * except the single-int constructor, which takes pixels. getItemOffsets makes the room, and onDraw
 * then paints into it after each attached child. A zero size is replaced on first use by the
 * drawable's intrinsic size, and that value is kept.
 */
package com.telbelio.app.ahuitu.adapter.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * des :分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 水平绘制
     */
    public static final int HORIZONTAL = 0;
    /**
     * 垂直绘制
     */
    public static final int VERTICAL = 1;
    /**
     * 水平和垂直同时绘制
     */
    public static final int BOTH = 3;
    /**
     * Theme attribute read to get the platform's default list divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    private int leftPadding;
    private int rightPadding;
    private int dividerSize;
    /**
     * When false, no divider is painted after the last attached child, though its offset is still
     * reserved.
     */
    private boolean drawLastDivider = true;

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int leftPadding, int rightPadding) {
        //取出系统的Divider
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // Recycled right after reading, as TypedArray requires.
        styledAttributes.recycle();
        //设置两端的填充
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        //分割线的宽或高，dp转px。
        this.dividerSize = dpToPx(context, dividerSize);

        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, Drawable divider, int leftPadding, int rightPadding) {
        //设置两端的填充
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.divider = divider;
        //分割线的宽或高，dp转px。
        this.dividerSize = dpToPx(context, dividerSize);
        LogUtil.log("Height1", this.dividerSize + " ");

        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, Drawable divider, int leftPadding, int rightPadding, boolean drawLastDivider) {
        //设置两端的填充
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.divider = divider;
        //分割线的宽或高，dp转px。
        this.dividerSize = dpToPx(context, dividerSize);
        setOrientation(orientation);

        this.drawLastDivider = drawLastDivider;
    }

    /**
     * 横向列表的条目间距（像素），间距透明
     */
    public DividerItemDecoration(int space) {
        this.divider = new ColorDrawable(Color.TRANSPARENT);
        this.dividerSize = space;
        // The paddings stay 0 and drawLastDivider stays true here.
        setOrientation(HORIZONTAL);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize) {
        // Defaults to drawing the last divider.
        this(context, orientation, dividerSize, true);
    }


    public DividerItemDecoration(Context context, int orientation, int dividerSize, boolean drawLastDivider) {
        //取出系统的Divider
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        //分割线的宽或高，dp转px。
        this.dividerSize = dpToPx(context, dividerSize);

        setOrientation(orientation);

        this.drawLastDivider = drawLastDivider;
    }


    public void setOrientation(int orientation) {
        // Only 0, 1 and 3 are accepted and anything else throws, so a bad orientation fails in the
        // constructor rather than at draw time.
        if (orientation != HORIZONTAL && orientation != VERTICAL && orientation != BOTH) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        LogUtil.log("onDraw", orientation + " ");
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else if (orientation == HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        LogUtil.log("drawV", leftPadding + " " + drawLastDivider);
        final int left = parent.getPaddingLeft() + leftPadding;
        final int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;

        //是否绘制最后一条分割线
        int childCount = drawLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just under the child's bottom margin, inside the gap that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;

            if (dividerSize == 0) {
                // Writes the field, so the intrinsic height is also used for every later draw and
                // offset.
                dividerSize = divider.getIntrinsicHeight();
            }
            final int bottom = top + dividerSize;
            LogUtil.log("drawVe", left + " " + top + " " + right + " " + bottom);
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {

        final int top = parent.getPaddingTop() ;
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        //是否绘制最后一条分割线
        int childCount = drawLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A vertical strip right after the child's right margin; leftPadding and rightPadding
            // are not applied in this direction.
            final int left = child.getRight() + params.rightMargin;
            //dividerSize分割线宽度
            if (dividerSize == 0) {
                // The same lazy fallback, but taking the intrinsic width.
                dividerSize = divider.getIntrinsicWidth();
            }
            final int right = left + dividerSize;
            LogUtil.log("drawH", left + " " + top + " " + right + " " + bottom + "---" + dividerSize);
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (dividerSize == 0) {
            // For BOTH the fallback is the intrinsic height, and that one value is used for both
            // the right and the bottom gap.
            dividerSize = orientation == HORIZONTAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        }
        if (orientation == VERTICAL) {
            LogUtil.log("devide", dividerSize + "  ");
            outRect.set(0, 0, 0, dividerSize);
        } else if (orientation == HORIZONTAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }


    public int dpToPx(Context context, float value) {
        // Adding 0.5 before truncating rounds the result: 1 dp at density 1.5 gives (int) 2.0 = 2
        // px.
        return (int) (0.5f + value * context.getResources().getDisplayMetrics().density);
    }

}
