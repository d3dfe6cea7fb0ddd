/*
 * Shows a gender choice with man, woman and cancel buttons that all report to one click listener
 * supplied by the caller.
 */
package com.telbelio.app.ahuitu.ui.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.telbelio.app.ahuitu.R;

/**
 * 定义性别选择器
 */
public class HTSexDialog extends HTToastDialog implements View.OnTouchListener {

    private View.OnClickListener mClickListener;

    public HTSexDialog(Context context) {
        super(context);
        initDialog();
    }

    /**
     * The one-argument constructor leaves mClickListener null, so its buttons get no handler; this
     * one sets the listener before initDialog attaches it.
     */
    public HTSexDialog(Context context, View.OnClickListener mClickListener) {
        super(context);
        this.mClickListener = mClickListener;
        initDialog();
    }

    @Override
    public void initDialog() {
        //弹框
        setCanceledOnTouchOutside(true);
        //设置dialog
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_sex_dialog);
        //绑定事件
        findViewById(R.id.btn_choose_man).setOnClickListener(mClickListener);
        findViewById(R.id.btn_choose_woman).setOnClickListener(mClickListener);
        findViewById(R.id.btn_cancel_next).setOnClickListener(mClickListener);
        windowDeploy();

    }

    /**
     * Dismisses unless the touched view is listView1; returns false so the touch continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.listView1) {
            dismiss();
        }
        return false;
    }
}
