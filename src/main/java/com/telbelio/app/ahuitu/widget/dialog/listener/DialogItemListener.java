/*
 * Callbacks for tapping a list row and for binding a row view to its data.
 */
package com.telbelio.app.ahuitu.widget.dialog.listener;

import android.view.View;

/**
 * 列表对话框的条目监听
 */
public interface DialogItemListener {

    void onItemClick(int position, long id, View view);

    void onItemBind(View view, Object itemData);
}
