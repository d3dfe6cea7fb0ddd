/*
 * Draws one row of page dots for a RecyclerView, one dot per adapter item, and tints the dot of
 * the current page. The dot size, margins, drawable and two colours come from style attributes
 * read once in the constructor. bind must be called first. It stores the recycler and a
 * PageIndicatorHelper, builds dots at page 0 and subscribes to the helper. Each page change is
 * forwarded to the listener, recolours the dots and updates currentPage. refresh throws away the
 * row and rebuilds it from the current item count at the helper's current page.
 */
package com.telbelio.app.ahuitu.ui.plustext.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.AppAttrs;
import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * 横向页码圆点指示器
 * 适用于RecyclerView
 */
public class ViewPagerWithIndicator extends LinearLayout {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private PageIndicatorHelper pageHelper;

    // params
    private int dotResId;
    private int dotSize;
    private int normalColor;
    private int selectedColor;
    private int marginSide;
    private int marginTop;
    // end of params

    private OnPageSelectedListener pageListener;
    private LinearLayout indicatorContainer = null;
    private RecyclerView recyclerView = null;
    private int currentPage = 0;

    public ViewPagerWithIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ts = context.getTheme().obtainStyledAttributes(attrs, AppAttrs.Styleable.ViewPagerWithIndicator, 0, 0);
        try {
            // Attributes are read by index. Unset values fall back to WRAP_CONTENT (-2) for the
            // dot size, 1 and 2 pixels for the margins, no drawable, a transparent normal colour
            // and opaque green for the selected one.
            dotSize = ts.getLayoutDimension(6, -2);
            marginTop = ts.getLayoutDimension(11, 1);
            marginSide = ts.getLayoutDimension(7, 2);
            dotResId = ts.getResourceId(8, 0);
            normalColor = ts.getColor(9, 0);
            selectedColor = ts.getColor(10, 0xFF00FF00);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            ts.recycle();
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * bind recycler view
     */
    public void bind(@NonNull RecyclerView recyclerView, PageIndicatorHelper pageHelper, OnPageSelectedListener listener) {
        // createDots and highlightDot read the item count from the adapter, so binding without one
        // fails here rather than later.
        if (recyclerView.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.recyclerView = recyclerView;
        pageListener = listener;
        this.pageHelper = pageHelper;
        rebuildContainer();
        createDots(0);
        pageHelper.setOnPageChangeListener(new PageIndicatorHelper.OnPageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
                highlightDot(position);
                currentPage = position;
            }
        });
    }

    public void refresh() {
        rebuildContainer();
        if (pageHelper != null) {
            currentPage = pageHelper.getCurrentPage();
            LogUtil.d("oof_indector", ""+currentPage);
            createDots(currentPage);
        }
    }

    private void rebuildContainer() {
        // Removing the old row first leaves exactly one row of dots after each rebuild.
        if (indicatorContainer != null) {
            removeView(indicatorContainer);
        }
        indicatorContainer = new LinearLayout(getContext());
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        indicatorContainer.setLayoutParams(params);
        this.addView(indicatorContainer);
    }

    private void createDots(int position) {
        // One LayoutParams object is shared by all dots: a dotSize square, with marginSide on the
        // left and right and marginTop above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.setMargins(marginSide, marginTop, marginSide, 0);
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(dotResId);
            imageView.setLayoutParams(params);
            indicatorContainer.addView(imageView);
        }
        highlightDot(position);
    }

    private void highlightDot(int currentPosition) {
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {

            View view = indicatorContainer.getChildAt(i);
            if (view == null) {
                break;
            }
            // The background must be a GradientDrawable, so dotResId has to be a shape drawable;
            // any other type throws ClassCastException. The loop stops early when there are fewer
            // dots than items: with 5 items but 4 dots before a refresh, only 4 are coloured.
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            if (i == currentPosition) {
                gradientDrawable.setColor(selectedColor);
            } else {
                gradientDrawable.setColor(normalColor);
            }
        }
    }
}
