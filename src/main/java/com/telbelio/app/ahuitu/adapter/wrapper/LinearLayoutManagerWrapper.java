/*
 * Passes context, orientation and reverseLayout straight to LinearLayoutManager and changes
 * nothing else.
 */
package com.telbelio.app.ahuitu.adapter.wrapper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表用的 LinearLayoutManager（调用方只用到这个构造）
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
