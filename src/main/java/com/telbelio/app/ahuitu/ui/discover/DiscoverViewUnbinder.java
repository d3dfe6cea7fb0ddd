/*
 * Butter Knife binding for DiscoverView: the constructor finds discover_fm_rv and stores it in
 * discoverFmRv as a RecyclerView, failing if the view is missing or of another type. unbind clears
 * it.
 */
package com.telbelio.app.ahuitu.ui.discover;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class DiscoverViewUnbinder<T extends DiscoverView> implements Unbinder {
  protected T target;

  public DiscoverViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.discoverFmRv = finder.findRequiredViewAsType(source, R.id.discover_fm_rv, "field 'discoverFmRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discoverFmRv = null;

    this.target = null;
  }
}
