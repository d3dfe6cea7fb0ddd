/*
 * Splits a fixed spacing among the columns of a grid so that every column keeps an equal width.
 * Adapter position 0 is treated as a header with no offsets, and the grid is counted from position
 * 1.
 */
package com.telbelio.app.ahuitu.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * des :gridrecycleview使用的分割线
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // The first item gets no offsets
            return;
        }

        // Subtract the first item and work based on zero-positions
        position--;
        int column = position % spanCount;
        LogUtil.log("mnm", column + " " + position + " " + spanCount);
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right 30/10, 20/20 and 10/30,
            // so each outer edge has the full spacing and each inner gap is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Rows after the first (grid positions 3 onward for three columns) get spacing above
            // them; the first row gets none.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        } else {
            // With spanCount 3 and spacing 30, the columns get 0/20, 10/10 and 20/0: the outer
            // edges get nothing and the inner gaps are 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }


}
