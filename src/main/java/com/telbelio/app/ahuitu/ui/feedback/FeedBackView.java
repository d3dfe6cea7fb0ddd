/*
 * View delegate for writing new feedback: a text box with a live character counter and an image
 * counter, each shown against a fixed maximum. initViews sets both counters to zero and adds a
 * watcher so the text counter follows every edit. The image counter changes only when the owner
 * calls showImageCount. getContent returns the trimmed text for submission.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.ui.feedback.widget.CusPhotoLayout;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * 意见反馈输入界面：反馈内容、图片（最多 4 张）和两者的计数；视图由 FeedBackViewBinder 绑定
 */
public class FeedBackView extends BaseViewDelegate {
    /**
     * Used only as the denominator of the counter; this class puts no length limit on the
     * EditText.
     */
    public static final int MAX_LENGTH = 200;
    public static final int MAX_IMAGES = 4;

    TitleView feedbackTitle;
    EditText feedbackEt;
    CusPhotoLayout mAddPicLayout;
    TextView mTvLengthCount;
    TextView mImgCountTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both counters read "0/200" and "0/4" before any input.
        mTvLengthCount.setText("0/" + MAX_LENGTH);
        mImgCountTv.setText("0/" + MAX_IMAGES);
        feedbackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, spaces included: "  ab " shows 5/200, while getContent
                // returns "ab".
                mTvLengthCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        feedbackTitle.setMyListener(listener);
    }

    public String getContent() {
        // Leading and trailing whitespace is removed, so the submitted text can be shorter than
        // the counter showed.
        return feedbackEt.getText().toString().trim();
    }

    public void showImageCount(int count) {
        // The count is written as given, for example 3 gives "3/4"; keeping it within MAX_IMAGES
        // is up to the caller.
        mImgCountTv.setText(count + "/" + MAX_IMAGES);
    }
}
