/*
 * Butter Knife unbinder for NeedProcessView. It assigns the required RecyclerView and FrameLayout
 * by id on construction, and unbind nulls both fields and drops the target, so calling unbind
 * twice throws IllegalStateException.
 */
package com.telbelio.app.ahuitu.ui.showreel.needprocess;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class NeedProcessViewUnbinder<T extends NeedProcessView> implements Unbinder {
  protected T target;

  public NeedProcessViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mNpRv = finder.findRequiredViewAsType(source, R.id.np_rv, "field 'mNpRv'", RecyclerView.class);
    target.mParentContainerView = finder.findRequiredViewAsType(source, R.id.parent_container_view, "field 'mParentContainerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNpRv = null;
    target.mParentContainerView = null;

    this.target = null;
  }
}
