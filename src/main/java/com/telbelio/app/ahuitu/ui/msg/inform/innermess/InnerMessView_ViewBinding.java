/*
 * Binds the empty-state layout, the letter list and its swipe-refresh layout of an InnerMessView
 * by resource id, and clears them on unbind.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.innermess;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

/**
 * Binds the views of InnerMessView (the unbinder its InnerMessView_ViewBinder names).
 */
public class InnerMessView_ViewBinding<T extends InnerMessView> implements Unbinder {
  protected T target;

  public InnerMessView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // findRequiredViewAsType fails at bind time if an id is missing or its view is not of the
    // given class, and the error message names the field.
    target.commentNoneLl = finder.findRequiredViewAsType(source, R.id.comment_none_ll, "field 'commentNoneLl'", LinearLayout.class);
    target.innerRv = finder.findRequiredViewAsType(source, R.id.inner_rv, "field 'innerRv'", RecyclerView.class);
    target.innerSr = finder.findRequiredViewAsType(source, R.id.inner_sr, "field 'innerSr'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.commentNoneLl = null;
    target.innerRv = null;
    target.innerSr = null;
    this.target = null;
  }
}
