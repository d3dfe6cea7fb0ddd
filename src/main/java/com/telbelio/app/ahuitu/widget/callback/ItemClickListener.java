package com.telbelio.app.ahuitu.widget.callback;

import android.view.View;

/**
 * Item 点击监听
 */

public interface ItemClickListener {

    /**
     * 每个 Item 点击
     */
    void onItemClick(int position, long id, View view);

    /**
     * Item 中每个子 View 的点击处理
     */
    void onChildClick(View childView, Object data);
}
