/*
 * Lays rows out like LinearLayoutManager but refuses vertical scrolling, so a vertical list moves
 * only with the parent that scrolls around it. Horizontal scrolling keeps the parent class's
 * behaviour.
 */
package com.telbelio.app.ahuitu.adapter.wrapper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不上下滚动的列表（放在另一个上下滚动的视图里，由外层滚动）
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
