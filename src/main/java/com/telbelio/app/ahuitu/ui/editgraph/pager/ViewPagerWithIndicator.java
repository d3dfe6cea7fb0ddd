/*
 * Lays out, in a vertical centered LinearLayout, a row of dots with one dot per item in a bound
 * RecyclerView's adapter, and recolors the dots when a PagerController reports a page change.
 * setupWithRecyclerView must run first. It stores the recycler, controller and listener, builds
 * the dots with page 0 highlighted, and registers a page listener that passes the position on
 * before recoloring. refreshIndicator rebuilds the whole row from the controller's current page,
 * so it picks up a changed item count. Dot size, margins, background drawable and both colors are
 * read from styled attributes in the constructor.
 */
package com.telbelio.app.ahuitu.ui.editgraph.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.ResourceIds;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;

public class ViewPagerWithIndicator extends LinearLayout {
    private RecyclerView recyclerView = null;
    private PagerController pager;
    private LinearLayout indicatorContainer = null;
    private int indicatorSize;
    private int indicatorTopMargin;
    private int indicatorMargin;
    private int indicatorDrawableRes;
    private int normalColor;
    private int selectedColor;
    /**
     * Last selected page, written by the page listener and by refreshIndicator.
     */
    private int currentPage = 0;
    private PageSelectListener pageListener;

    public ViewPagerWithIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes come from the ViewPagerWithIndicator styleable with no default style, and the
        // finally block recycles the array even if a read throws.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, ResourceIds.Styleables.ViewPagerWithIndicator, 0, 0);
        try {
            // attributes are read by their index in the styleable
            indicatorSize = a.getLayoutDimension(11, LayoutParams.WRAP_CONTENT);
            // The margin defaults are raw pixel values, 1 and 2, used only when the attribute is
            // absent; the size falls back to WRAP_CONTENT.
            indicatorTopMargin = a.getLayoutDimension(10, 1);
            indicatorMargin = a.getLayoutDimension(9, 2);

            indicatorDrawableRes = a.getResourceId(7, 0);
            // Unselected dots default to transparent and the selected dot to green.
            normalColor = a.getColor(5, Color.TRANSPARENT);
            selectedColor = a.getColor(6, Color.GREEN);
        } finally {
            a.recycle();
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Bind ViewPager.
     */
    public void setupWithRecyclerView(@NonNull RecyclerView viewPager, PagerController controller,
                                      PageSelectListener listener) {
        // The dot count always comes from the adapter's item count, so binding without an adapter
        // is rejected up front.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        recyclerView = viewPager;
        pageListener = listener;
        pager = controller;
        resetIndicatorContainer();
        // Dots start with the first page highlighted, wherever the list is scrolled.
        addIndicatorViews(0);
        controller.setPageListener(new PagerController.PagerPageListener() {
            @Override
            public void onPageSelected(int position) {
                // The external listener may be null; when set, it hears of the change before the
                // dots are recolored.
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
                highlightPage(position);
                currentPage = position;
            }
        });
    }

    public void refreshIndicator() {
        resetIndicatorContainer();
        // Before setupWithRecyclerView, pager is null, so only an empty row is left in place.
        if (pager != null) {
            currentPage = pager.getCurrentPage();
            Logger.d("oof_indector", currentPage + "");
            addIndicatorViews(currentPage);
        }

    }

    /**
     * Replaces the dot row with a new empty horizontal container appended as the last child, so
     * repeated refreshes do not stack rows.
     */
    private void resetIndicatorContainer() {
        if (indicatorContainer != null) {
            removeView(indicatorContainer);
        }
        indicatorContainer = new LinearLayout(getContext());
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(0, 0, 0, 0);
        indicatorContainer.setLayoutParams(containerParams);
        addView(indicatorContainer);
    }

    private void addIndicatorViews(int selectedPage) {
        // Every dot shares one LayoutParams instance: a square of indicatorSize, with
        // indicatorMargin on both sides and indicatorTopMargin above.
        LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        params.setMargins(indicatorMargin, indicatorTopMargin, indicatorMargin, 0);
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            ImageView indicatorImage = new ImageView(getContext());
            // The background must resolve to a GradientDrawable, because highlightPage casts it to
            // that type to recolor it.
            indicatorImage.setBackgroundResource(indicatorDrawableRes);
            indicatorImage.setLayoutParams(params);
            indicatorContainer.addView(indicatorImage);
        }
        highlightPage(selectedPage);
    }

    /**
     * Colors the dot at index page with selectedColor and every other dot with normalColor, so a
     * page outside 0..count-1, such as -1, leaves all dots normal. Each background is mutated
     * first, so changing one dot's color leaves other dots that share the drawable state
     * unchanged.
     */
    private void highlightPage(int page) {
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            View child = indicatorContainer.getChildAt(i);
            // Stops when the row has fewer dots than the adapter has items, for example after
            // items were added but before refreshIndicator rebuilt the row.
            if (child == null) {
                return;
            }
            ((GradientDrawable) child.getBackground().mutate()).setColor(i == page ? selectedColor : normalColor);
        }
    }

    /**
     * Receives the selected position from the page listener registered in setupWithRecyclerView.
     */
    public interface PageSelectListener {
        void onPageSelected(int position);
    }
}
