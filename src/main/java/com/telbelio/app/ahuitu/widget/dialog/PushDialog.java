/*
 * A dialog with one text field and a push button. The button hands the field's text to the
 * inherited resultListener and closes the dialog.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telbelio.app.ahuitu.R;

public class PushDialog extends BaseDialog implements
        View.OnClickListener, View.OnTouchListener{
    private static final String TAG = "STOCKTRAIN_DIALOG_ERROR";
    private static final String ERROR_MESSAGE = "error no param";
    private EditText pushText;

    public PushDialog(Context context) {
        super(context);
        initView();
    }


    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_push_dialog);
        pushText = (EditText) findViewById(R.id.text_push);
        findViewById(R.id.btn_push).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setupWindow();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on any view other than listView1 closes the dialog. Returning false leaves the
        // touch unconsumed.
        if (v.getId() != R.id.listView1) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_push:
                // Only non-empty text is reported, and it is not trimmed, so whitespace still
                // counts. Empty text or a missing listener just closes the dialog.
                if (resultListener != null) {
                    String result = pushText.getText().toString();
                    if(!"".equals(result)){
                        resultListener.onResult(v,result);
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every click, including the default case, so the dialog closes whether or not
        // anything was reported.
        dismiss();
    }



}
