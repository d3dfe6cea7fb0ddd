/*
 * Binds the comment list screen's swipe-refresh container, its RecyclerView and its return icon
 * into fields of a CommentAllView, and clears them again. Construction does all lookups at once;
 * unbind must come after it and only once, because it nulls target and a second call throws.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class CommentAllViewUnbinder<T extends CommentAllView> implements Unbinder {
  protected T target;

  public CommentAllViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source has no view with that id or the view
    // is not the requested class.
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mCommentBaseRv = finder.findRequiredViewAsType(source, R.id.comment_base_rv, "field 'mCommentBaseRv'", RecyclerView.class);
    target.mMsgReturnIv = finder.findRequiredViewAsType(source, R.id.msg_return_iv, "field 'mMsgReturnIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mCommentBaseRv = null;
    target.mMsgReturnIv = null;

    this.target = null;
  }
}
