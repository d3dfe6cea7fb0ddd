/*
 * Wraps widget.CommentReplyPopup for the comment page: the submit callback becomes
 * ReplyPopupListener.onReplyConfirm, show and reset forward to the parent, and release closes the
 * soft keyboard through the stored activity.
 */
package com.telbelio.app.ahuitu.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 第三代评论页的回复输入框：即 widget.CommentReplyPopup，提交时回调 onReplyConfirm
 */
public class CommentReplyPopup extends com.telbelio.app.ahuitu.widget.CommentReplyPopup {

    private final Activity activity;

    public interface ReplyPopupListener {
        void onReplyConfirm(String content);
    }

    public CommentReplyPopup(Activity activity, final ReplyPopupListener listener) {
        super(activity, new ReplyListener() {
            @Override
            public void onReplySubmit(String content) {
                // The listener is called without a check, so it must not be null.
                listener.onReplyConfirm(content);
            }
        });
        this.activity = activity;
    }

    public void show() {
        showPopup();
    }

    public void reset() {
        clearInput();
    }

    /**
     * 关闭后收起软键盘
     */
    public void release() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a content view there is no window token, so nothing is hidden.
        if (getContentView() != null) {
            imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
        }
    }
}
