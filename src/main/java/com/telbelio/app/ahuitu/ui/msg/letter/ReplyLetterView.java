/*
 * A LinearLayout form for writing a reply, with title, recipient and content fields and a title
 * bar. Its child views are found only in onFinishInflate, so bindLetter, setMylistener and the
 * getters work only after inflation. Before then they either return null or throw. The Info
 * getters return trimmed field text, or null when the field reference is null.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.ReplyLetterModel;
import com.telbelio.app.ahuitu.widget.TitleView;

public class ReplyLetterView extends LinearLayout {

    private EditText editTitle;
    private EditText editContent;
    private TitleView titleView;
    private TextView editAim;

    public ReplyLetterView(Context context) {
        super(context);
    }

    public ReplyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Before this lookup runs, all four fields are null.
        editTitle = (EditText) findViewById(R.id.etlettertitle);
        editAim = (TextView) findViewById(R.id.etlettersender);
        editContent = (EditText) findViewById(R.id.etlettercontent);
        titleView = (TitleView) findViewById(R.id.reply_detail_my_title);
    }

    /**
     * Throws NullPointerException if called before inflation has set titleView.
     */
    public void setMylistener(TitleView.OnTitleClickListener listener) {
        titleView.setMyListener(listener);
    }


    /**
     * A null model leaves the form untouched. Otherwise the title gets a fixed reply prefix, the
     * recipient is filled, the content is emptied and focus moves to the title.
     */
    public void bindLetter(ReplyLetterModel letter) {
        if (letter != null) {
            editTitle.setText("回复:"+letter.getLetterTitle());
            editAim.setText(letter.getSender());
            editTitle.requestFocus();
            editContent.setText("");
        }
    }

    public TextView getEditAim() {
        return editAim;
    }

    /**
     * Replacing a field here also changes which view getSenderInfo reads from. The same holds for
     * the content and title setters below.
     */
    public void setEditAim(TextView editAim) {
        this.editAim = editAim;
    }

    public String getSenderInfo(){
        // Trimming removes surrounding whitespace, so "  abc " yields "abc".
        return editAim != null ? editAim.getText().toString().trim() : null;
    }

    public EditText getEditContent() {
        return editContent;
    }

    public String getEditContentInfo(){
        return editContent != null ? editContent.getText().toString().trim() : null;
    }

    public void setEditContent(EditText editContent) {
        this.editContent = editContent;
    }

    public EditText getEditTitle() {
        return editTitle;
    }

    public String getEditTitleInfo(){
        return editTitle != null ? editTitle.getText().toString().trim() : null;
    }

    public void setEditTitle(EditText editTitle) {
        this.editTitle = editTitle;
    }
}
