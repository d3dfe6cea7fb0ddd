/*
 * Custom layout for composing a reply to a letter. Inflation caches the title, sender and body
 * inputs plus the back and send buttons. initView pre-fills the form from a ReplyLetterModel, and
 * the get...Info methods read the trimmed text back out. A single listener passed to
 * setOnClickListener is routed to both buttons, not to the layout itself.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.ReplyLetterModel;

public class ReplyLetterView extends LinearLayout {

    private EditText mEditTitle;
    private EditText mEditAim;
    private EditText mEditContent;
    private Button mSendSubmit;
    private ImageButton mBtnBack;

    public ReplyLetterView(Context context) {
        super(context);
    }

    public ReplyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.mEditTitle = (EditText) findViewById(R.id.etlettertitle);
        this.mEditAim = (EditText) findViewById(R.id.etlettersender);
        this.mEditContent = (EditText) findViewById(R.id.etlettercontent);
        this.mBtnBack = (ImageButton) findViewById(R.id.ibtitleback);
        this.mSendSubmit = (Button) findViewById(R.id.btnright);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Both buttons must have been found; otherwise neither gets the listener.
        if (mBtnBack != null && mSendSubmit != null) {
            mBtnBack.setOnClickListener(l);
            mSendSubmit.setOnClickListener(l);
        }
    }

    /**
     * Does nothing for a null model. Otherwise it prefixes the original title with the reply
     * marker, so Hello becomes 回复:Hello, copies the sender, and clears any earlier body text. It
     * must run after inflation, since the EditTexts are used without null checks.
     */
    public void initView(ReplyLetterModel model) {
        if (model != null) {
            this.mEditTitle.setText("回复:" + model.getLetterTitle());
            this.mEditAim.setText(model.getSender());
            this.mEditContent.setText("");
        }
    }

    public ImageButton getBtnBack() {
        return mBtnBack;
    }

    public void setBtnBack(ImageButton mBtnBack) {
        this.mBtnBack = mBtnBack;
    }

    public EditText getEditAim() {
        return mEditAim;
    }

    public void setEditAim(EditText mEditAim) {
        this.mEditAim = mEditAim;
    }

    /**
     * Returns null if the field was never found, otherwise the trimmed text, which may be an empty
     * string. Callers must handle both cases.
     */
    public String getSenderInfo() {
        return (mEditAim != null) ? mEditAim.getText().toString().trim() : null;
    }

    public EditText getEditContent() {
        return mEditContent;
    }

    /**
     * Same contract as getSenderInfo: null without the field, otherwise trimmed and possibly
     * empty.
     */
    public String getEditContentInfo() {
        return (mEditContent != null) ? mEditContent.getText().toString().trim() : null;
    }

    public void setEditContent(EditText mEditContent) {
        this.mEditContent = mEditContent;
    }

    public EditText getEditTitle() {
        return mEditTitle;
    }

    /**
     * The trimmed title still carries the reply prefix added by initView unless the user removed
     * it.
     */
    public String getEditTitleInfo() {
        return (mEditTitle != null) ? mEditTitle.getText().toString().trim() : null;
    }

    public void setEditTitle(EditText mEditTitle) {
        this.mEditTitle = mEditTitle;
    }

    public Button getSendSubmit() {
        return mSendSubmit;
    }

    public void setSendSubmit(Button mSendSubmit) {
        this.mSendSubmit = mSendSubmit;
    }

}
