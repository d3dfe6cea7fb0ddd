/*
 * Wires the comment screen's views into a MsgCommentView in the ButterKnife style. The constructor
 * looks up seven required views in the source and writes each into a field of the target. unbind()
 * nulls those same fields so the target no longer holds the views, and it may run only once per
 * binding.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

/**
 * 消息中心评论界面的控件绑定
 */
public class MsgCommentViewBinding<T extends MsgCommentView> implements Unbinder {
    /**
     * Holds the target until unbind; null means the bindings were already cleared.
     */
    protected T target;

    public MsgCommentViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or has another type; the quoted field
        // name is used in that failure message.
        target.msgCommentTablayout = finder.findRequiredViewAsType(source, R.id.msg_comment_tablayout, "field 'msgCommentTablayout'", TabLayout.class);
        target.msgBackIv = finder.findRequiredViewAsType(source, R.id.msg_back_iv, "field 'msgBackIv'", ImageView.class);
        target.msgCommentReplyRv = finder.findRequiredViewAsType(source, R.id.msg_comment_rv, "field 'msgCommentReplyRv'", RecyclerView.class);
        target.msgCommentNoneLl = finder.findRequiredViewAsType(source, R.id.msg_comment_none_ll, "field 'msgCommentNoneLl'", LinearLayout.class);
        target.msgCommentMyRv = finder.findRequiredViewAsType(source, R.id.msg_comment_my, "field 'msgCommentMyRv'", RecyclerView.class);
        target.itemMcReplySr = finder.findRequiredViewAsType(source, R.id.item_mc_reply_sr, "field 'itemMcReplySr'", SwipeRefreshLayout.class);
        target.itemMcCommentSr = finder.findRequiredViewAsType(source, R.id.item_mc_comment_sr, "field 'itemMcCommentSr'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.msgCommentTablayout = null;
        target.msgBackIv = null;
        target.msgCommentReplyRv = null;
        target.msgCommentNoneLl = null;
        target.msgCommentMyRv = null;
        target.itemMcReplySr = null;
        target.itemMcCommentSr = null;

        // The reference is cleared last, so any later unbind hits the check above.
        this.target = null;
    }
}
