/*
 * Wraps widget.CommentReplyPopup for the message center: the submit callback becomes
 * ReplyListener.onReply, and setData, show and clear forward to the parent's reply-target, show
 * and clear methods.
 */
package com.telbelio.app.ahuitu.widget.popup;

import android.app.Activity;

/**
 * 消息中心评论页的回复输入框：即 widget.CommentReplyPopup，提交时回调 onReply
 */
public class ReplyPopup extends com.telbelio.app.ahuitu.widget.CommentReplyPopup {

    public interface ReplyListener {
        void onReply(String content);
    }

    public ReplyPopup(Activity activity, final ReplyListener listener) {
        // Fully qualified because the nested ReplyListener here hides the parent's interface of
        // the same name.
        super(activity, new com.telbelio.app.ahuitu.widget.CommentReplyPopup.ReplyListener() {
            @Override
            public void onReplySubmit(String content) {
                listener.onReply(content);
            }
        });
    }

    public void setData(String name, String content) {
        setReplyTarget(name, content);
    }

    public void show() {
        showPopup();
    }

    public void clear() {
        clearInput();
    }
}
