/*
 * Reserves spacing pixels under every item, the last one included, through the bottom offset
 * alone, and draws nothing.
 */
package com.telbelio.app.ahuitu.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目之间的间隔：每个条目下方留出 spacing 像素
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, top and right stay 0, so rows keep their full width.
        outRect.set(0, 0, 0, spacing);
    }
}
