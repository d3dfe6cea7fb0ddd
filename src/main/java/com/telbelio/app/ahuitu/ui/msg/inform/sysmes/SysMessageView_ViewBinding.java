/*
 * Looks up a SysMessageView's empty-state layout, message list and swipe-refresh layout by id when
 * built. On unbind it nulls those three fields and then its own target.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.sysmes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

/**
 * Binds the views of SysMessageView (the unbinder its SysMessageView_ViewBinder names).
 */
public class SysMessageView_ViewBinding<T extends SysMessageView> implements Unbinder {
  protected T target;

  public SysMessageView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // Each lookup fails at once, with an error naming the field, when the id is absent or the view
    // has another class.
    target.commentNoneLl = finder.findRequiredViewAsType(source, R.id.comment_none_ll, "field 'commentNoneLl'", LinearLayout.class);
    target.sysmessRv = finder.findRequiredViewAsType(source, R.id.sysmess_rv, "field 'sysmessRv'", RecyclerView.class);
    target.sysmessSr = finder.findRequiredViewAsType(source, R.id.sysmess_sr, "field 'sysmessSr'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.commentNoneLl = null;
    target.sysmessRv = null;
    target.sysmessSr = null;
    this.target = null;
  }
}
