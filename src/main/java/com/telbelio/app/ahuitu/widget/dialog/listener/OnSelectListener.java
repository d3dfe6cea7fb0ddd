/*
 * Callbacks for a final selection and for intermediate row taps.
 */
package com.telbelio.app.ahuitu.widget.dialog.listener;

import android.view.View;

/**
 * 选择对话框的监听
 */
public interface OnSelectListener {

    /**
     * 选定；CategoryDialog 给出 String[]{一级分类, 二级分类}
     */
    void onSelect(View v, Object selectData);

    /**
     * CategoryDialog calls this for first-level taps, which do not close it.
     */
    void onItemClick(int position, long id, View v);
}
