package com.telbelio.app.ahuitu.ui.widget.dialog.interfaces;

import android.view.View;

/**
 * One onClick serves every clickable view of a dialog, so implementations branch on v.
 */
public interface OnDialogClickListener {
    /**
     * 处理dialog的所有点击事件
     *
     * @param v
     * @param obj
     */
    public void onClick(View v, Object obj);

    /**
     * 处理Dialog的listView的点击事件
     *
     * @param position
     * @param id
     * @param view
     */
    public void onItemClick(int position, long id, View view);
}
