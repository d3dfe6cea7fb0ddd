/*
 * Adapts the HTChanceDialog picker to the app's ItemClickListener: the confirm result goes to
 * onChildClick and row taps go to onItemClick, with the data passed through unchanged.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.telbelio.app.ahuitu.ui.widget.dialog.HTChanceDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.interfaces.OnDialogClickListener;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;

import java.util.Map;

/**
 * 底部滚轮选择框: 银行 (一列) 或 省市 (两列, 第二列取 subItems 中第一列所选项的数组).
 * 确定时 onChildClick 收到 String[]: 一列时 {名称, "", 下标}, 两列时 {省, 市, 省的下标, ...}.
 */
public class BankPickerDialog extends HTChanceDialog {

    public BankPickerDialog(Context context, String[] items, Map<String, String[]> subItems) {
        super(context, items, subItems);
    }

    /**
     * 对话框宽度取屏幕宽度
     */
    public void setWindowManager(WindowManager windowManager) {
        setDialogFullScreen(windowManager);
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
        // The listener is called without a null check, so it must be non-null by the time the
        // picker reports anything.
        setDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onClick(View v, Object obj) {
                listener.onChildClick(v, obj);
            }

            @Override
            public void onItemClick(int position, long id, View view) {
                listener.onItemClick(position, id, view);
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
