/*
 * A dialog with two choice buttons and a cancel button, all wired to the one listener given at
 * construction. It never closes itself on those clicks and leaves that to the listener.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.telbelio.app.ahuitu.R;

public class SexDialog extends BaseDialog implements View.OnTouchListener {

    private View.OnClickListener clickListener;

    /**
     * Without a listener, the three buttons get null and so do nothing when pressed.
     */
    public SexDialog(Context context) {
        super(context);
        initView();
    }

    public SexDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initView();
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_sex_dialog);
        findViewById(R.id.btn_choose_man).setOnClickListener(clickListener);
        findViewById(R.id.btn_choose_woman).setOnClickListener(clickListener);
        findViewById(R.id.btn_cancel_next).setOnClickListener(clickListener);
        setupWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes on a touch of any view except listView1, and returns false so the touch is not
        // consumed.
        if (v.getId() != R.id.listView1) {
            dismiss();
        }
        return false;
    }
}
