/*
 * Lays out three bottom menu rows that share one click listener, which tells them apart by view
 * id; the rows do not dismiss the dialog themselves.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;

/**
 * 退出编辑图文时的选择（停靠底部）：存草稿、不保存、取消，点击交给调用处
 */
public class TipDialog extends BaseDialog {

    public TipDialog(Context context, View.OnClickListener listener) {
        super(context);
        LinearLayout content = MenuViews.column(context);
        MenuViews.add(content, R.id.save_draft_box, "保存到草稿箱", listener);
        MenuViews.add(content, R.id.edit_unsave_tv, "不保存", listener);
        MenuViews.add(content, R.id.edit_cancle, "取消", listener);
        setContentView(content);
    }

    public void adjustWindow(WindowManager windowManager) {
        // Sets the width to the screen width and leaves the height as it was.
        setWindowManager(windowManager);
    }
}
