/*
 * Replaces the base dialog's list with a text box and a send button. A tap on send passes the
 * typed text to the listener unless it is blank, and the dialog closes after any click.
 */
package com.telbelio.app.ahuitu.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.telbelio.app.ahuitu.R;

/**
 * 评论输入框: 一个输入框加发送按钮. 输入不为空时把文本交给 onClick(v, text); 每次点击后关闭.
 */
public class HTPushDialog extends HTToastDialog implements View.OnClickListener {

    private EditText mPushText;

    public HTPushDialog(Context context) {
        super(context);
    }

    @Override
    public void initDialog() {
        setContentView(R.layout.layout_push_dialog);
        // Runs from the base constructor. mPushText has no initialiser, so this value is not reset
        // afterwards.
        mPushText = (EditText) findViewById(R.id.text_push);
        findViewById(R.id.btn_push).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_push && mDialogItemsClickListener != null) {
            String text = mPushText.getText().toString();
            // Only this check trims. The listener receives the text as typed, so " hi " keeps its
            // spaces while "   " is dropped.
            if (!"".equals(text.trim())) {
                mDialogItemsClickListener.onClick(v, text);
            }
        }
        dismiss();
    }
}
