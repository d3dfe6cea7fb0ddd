/*
 * Passes every argument unchanged to DividerItemDecoration and adds no behaviour of its own; the
 * two paddings become that class's left and right padding.
 */
package com.telbelio.app.ahuitu.adapter.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 列表分割线（左右留白）
 */
public class ItemDividerDecoration extends DividerItemDecoration {

    public ItemDividerDecoration(Context context, int orientation, int dividerSize, Drawable divider, int leftPadding, int rightPadding) {
        super(context, orientation, dividerSize, divider, leftPadding, rightPadding);
    }
}
