/*
 * View delegate for the reply screen. It holds the title bar, the editable title, the sender
 * TextView, the content field and a ReplyLetterView from activity_reply, and it gives
 * ReplyActivity trimmed field text. showReply pre-fills the fields from the model, then moves
 * focus to the content field with the soft keyboard forced visible.
 */
package com.telbelio.app.ahuitu.ui.reply;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.ReplyLetterModel;
import com.telbelio.app.ahuitu.ui.msg.letter.ReplyLetterView;
import com.telbelio.app.ahuitu.widget.TitleView;

public class ReplyView extends BaseViewDelegate {

    @BindView(R.id.reply_detail_my_title)
    TitleView replyDetailMyTitle;
    @BindView(R.id.etlettertitle)
    EditText etlettertitle;
    @BindView(R.id.etlettersender)
    TextView etlettersender;
    @BindView(R.id.etlettercontent)
    EditText etlettercontent;
    @BindView(R.id.rep_letter_view)
    ReplyLetterView repLetterView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        // Keeps the base class registration and also wires the listener to this layout's
        // TitleView, so its left and right clicks reach the activity.
        super.setTitleListener(listener);
        replyDetailMyTitle.setMyListener(listener);
    }

    public String getTitle() {
        // trim() turns whitespace-only input into an empty string, which validateInput treats as
        // missing.
        return etlettertitle.getText().toString().trim();
    }

    public String getSender() {
        return etlettersender.getText().toString().trim();
    }

    public String getContent() {
        return etlettercontent.getText().toString().trim();
    }

    /**
     * 显示回复的数据
     *
     * @param replyData
     */
    public void showReply(ReplyLetterModel replyData) {
        // For a letter titled "Order", the title field becomes the fixed reply prefix followed by
        // "Order". Focusability is set before requestFocus so that the request can take effect.
        // The window cast assumes the presenter is an Activity.
        if (replyData != null) {
            etlettertitle.setText("回复:" + replyData.getLetterTitle());
            etlettersender.setText(replyData.getSender());
            etlettercontent.setFocusable(true);
            etlettercontent.setFocusableInTouchMode(true);
            etlettercontent.requestFocus();
            ((Activity) presenter).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
