/*
 * A LinearLayout form for writing a reply letter, with title and content fields, a sender label
 * and a title bar, all looked up by id once inflation finishes. fillReply pre-fills the form from
 * an existing letter, and the ...Info getters return trimmed field text, or null when that field
 * is not set. The setters swap in other widgets, so later reads come from the replacements.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.LetterInfo;
import com.telbelio.app.ahuitu.widget.TitleView;

public class ReplyLetterView extends LinearLayout {
    private EditText editTitle;
    private EditText editContent;
    private TextView senderView;
  private TitleView titleView;

  public ReplyLetterView(Context context) {
        super(context);
    }

    public ReplyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        editTitle = (EditText) findViewById(R.id.etlettertitle);
        senderView = (TextView) findViewById(R.id.etlettersender);
        editContent = (EditText) findViewById(R.id.etlettercontent);
    titleView = (TitleView) findViewById(R.id.reply_detail_my_title);

  }

  /**
   * Passes the listener straight to the title bar found in onFinishInflate; a call made before
   * inflation throws a NullPointerException.
   */
  public void setMylistener(TitleView.TitleListener mylistener) {
    this.titleView.setMyListener(mylistener);
  }

  /**
     * 将回复的信息显示
     */
    public void fillReply(LetterInfo reply) {
    // A null reply leaves the form unchanged. Otherwise the title gets a fixed prefix, the sender
    // is copied over, the content is cleared, and focus moves to the title.
    if (reply != null) {
      editTitle.setText("回复:" + reply.getTitle());
      senderView.setText(reply.getSender());
      editTitle.requestFocus();
      editContent.setText("");
    }
    }

    public TextView getEditAim() {
        return senderView;
    }

    /**
     * Replaces the sender label that getSenderInfo and fillReply use from now on.
     */
    public void setEditAim(TextView editAim) {
        this.senderView = editAim;
    }

    public String getSenderInfo() {
        return senderView != null ? senderView.getText().toString().trim() : null;
    }

    public EditText getEditContent() {
        return editContent;
    }

    public String getEditContentInfo() {
        return editContent != null ? editContent.getText().toString().trim() : null;
    }

    public void setEditContent(EditText editContent) {
        this.editContent = editContent;
    }

    public EditText getEditTitle() {
        return editTitle;
    }


    public String getEditTitleInfo() {
        return editTitle != null ? editTitle.getText().toString().trim() : null;
    }

    public void setEditTitle(EditText editTitle) {
        this.editTitle = editTitle;
    }
}
