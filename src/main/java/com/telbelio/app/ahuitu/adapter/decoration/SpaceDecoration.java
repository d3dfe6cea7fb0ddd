/*
 * Adds space pixels below every item, the last one included, by setting only the bottom offset;
 * nothing is drawn.
 */
package com.telbelio.app.ahuitu.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * des :纵向列表条目之间的间距（像素），不绘制分割线
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, space 16 leaves 16 pixels under each row.
        outRect.set(0, 0, 0, space);
    }
}
