package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout的ListView冲突，修正
 */

public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {
    public FixedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overridden to properly signal when a 'swipe-to-refresh' is possible.
     *
     * @return true if the content child can scroll up.
     */
    @Override
    public boolean canChildScrollUp() {
        // Child 0 is the layout's own progress circle; the content view, added after it, decides
        // whether the list can still scroll up.
        final View firstChild = getChildAt(getChildCount() - 1);

        if (firstChild instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) firstChild;

            // An empty list reports false, so refresh is allowed. Otherwise it can scroll up when
            // row 0 is not the first visible row, or when row 0's top is above the top padding
            // (e.g. top 10 with padding 16).
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else {
            // A direction of -1 asks about scrolling up.
            return ViewCompat.canScrollVertically(firstChild, -1);
        }
    }
}
