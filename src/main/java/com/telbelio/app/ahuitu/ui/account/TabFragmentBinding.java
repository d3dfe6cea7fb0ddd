/*
 * Binds the single RecyclerView of a TabFragment to its field and clears it on unbind; a second
 * unbind throws IllegalStateException because the target reference is already null.
 */
package com.telbelio.app.ahuitu.ui.account;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class TabFragmentBinding<T extends TabFragment> implements Unbinder {
  protected T target;

  public TabFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecycleView = finder.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;

    this.target = null;
  }
}
