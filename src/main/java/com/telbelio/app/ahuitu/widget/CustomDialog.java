/*
 * DialogFragment whose view is built in code: a background frame holds a white panel with an
 * EditText prefilled with message and a submit label. The background and the submit label share
 * the caller's one listener, which tells them apart by view id. The caller reads the edited text
 * with getContentText and closes the dialog with dismissDialog. All state lives in constructor
 * fields, so an instance rebuilt through the no-argument constructor has no listener and closes
 * itself in onCreate.
 */
package com.telbelio.app.ahuitu.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

/**
 * 编辑一段文字的对话框（个人简介）：输入框里是给出的文字，点提交（resume_submit_rl）或背景
 * （ll_background_dialog）都交给调用处的监听
 */
public class CustomDialog extends DialogFragment {

    private final String message;
    private final String positiveText;
    private final View.OnClickListener positiveListener;
    private EditText contentEdit;

    public CustomDialog(String message, String positiveText, View.OnClickListener positiveListener) {
        this.message = message;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
    }

    /**
     * 系统重建界面时用的构造；调用处的监听无法恢复，这样重建的对话框随即关闭
     */
    public CustomDialog() {
        this(null, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (positiveListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout background = new FrameLayout(inflater.getContext());
        background.setId(R.id.ll_background_dialog);
        // Background clicks go to the same listener as submit, so a listener that handles only the
        // submit id effectively ignores taps on the background.
        background.setOnClickListener(positiveListener);
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        contentEdit = new EditText(inflater.getContext());
        // message is null for a rebuilt instance, and setText(null) leaves the field empty.
        contentEdit.setText(message);
        panel.addView(contentEdit);
        TextView submit = new TextView(inflater.getContext());
        submit.setId(R.id.resume_submit_rl);
        submit.setText(positiveText);
        submit.setGravity(Gravity.CENTER);
        submit.setOnClickListener(positiveListener);
        panel.addView(submit);
        // The panel fills the frame's width, takes the height of its content and is centred inside
        // the frame.
        background.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return background;
    }

    /**
     * 输入框中的文字，对话框显示之前为 ""
     */
    public String getContentText() {
        // The text is trimmed: "  hi  " gives "hi". contentEdit is null until onCreateView has
        // run.
        return contentEdit == null ? "" : contentEdit.getText().toString().trim();
    }

    public void dismissDialog() {
        dismiss();
    }
}
