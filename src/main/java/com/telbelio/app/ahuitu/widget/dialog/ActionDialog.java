/*
 * Builds a bottom report menu from four text rows that all share the caller's click listener,
 * which tells them apart by view id; the rows do not close the dialog themselves.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;

/**
 * 举报原因对话框（停靠底部）：三个原因和取消，点击交给调用处（tv_report_one/two/three、tv_report_cancle）
 */
public class ActionDialog extends BaseDialog {

    public ActionDialog(Context context, View.OnClickListener listener) {
        super(context);
        LinearLayout content = MenuViews.column(context);
        MenuViews.add(content, R.id.tv_report_one, "色情低俗", listener);
        MenuViews.add(content, R.id.tv_report_two, "广告骚扰", listener);
        MenuViews.add(content, R.id.tv_report_three, "侵犯版权", listener);
        MenuViews.add(content, R.id.tv_report_cancle, "取消", listener);
        // Replaces the list that BaseDialog set up during construction; the bottom gravity and
        // transparent window from that setup still apply.
        setContentView(content);
    }

    public void applyWindowSize(WindowManager windowManager) {
        setWindowManager(windowManager);
    }
}
