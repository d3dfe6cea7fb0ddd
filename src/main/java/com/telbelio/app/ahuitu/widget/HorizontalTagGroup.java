/*
 * Measures a TagGroup as a single row. The width is the sum of the child widths plus spacing, and
 * the height is the last child's height.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalTagGroup extends TagGroup{

    public HorizontalTagGroup(Context context) {
        super(context);
    }

    public HorizontalTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        int childWidth = 0;
        int childHeight = 0;
        int tempWidth = 0;
        int lastWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            // Each step adds the previous width and one spacing, so spacing is also counted before
            // the first child. Widths 50 and 60 with spacing 10 give 70 + 60 = 130.
            tempWidth += (lastWidth + horizontalSpacing);
            lastWidth = childWidth;

        }

        // The measure specs are not applied to the result, and with no children the view measures
        // 0 by 0.
        setMeasuredDimension(tempWidth + lastWidth, childHeight);

    }
}
