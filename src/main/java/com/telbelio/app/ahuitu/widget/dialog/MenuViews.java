/*
 * Supplies the shared building blocks for the menu dialogs: a white vertical column, and centred
 * text rows that can be added to any LinearLayout.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 菜单式对话框的行：白底竖排的文字项
 */
class MenuViews {

    static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        return column;
    }

    static TextView add(LinearLayout column, int id, String text, View.OnClickListener listener) {
        TextView item = new TextView(column.getContext());
        // 14 dp converted to pixels by screen density and truncated; for example, density 2.5
        // gives 35 px on every side.
        int pad = (int) (14 * column.getResources().getDisplayMetrics().density);
        item.setId(id);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(listener);
        column.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Returned so callers can keep a handle or replace the layout params, as the sort dialog
        // does for its horizontal rows.
        return item;
    }
}
