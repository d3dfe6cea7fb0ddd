/*
 * Binds the latest page's single RecyclerView by id and clears it on unbind.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk.latest;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class LatestView_ViewBinding<T extends LatestView> implements Unbinder {
  protected T target;

  public LatestView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is required, so a layout without latest_rv fails while binding.
    target.latestRv = finder.findRequiredViewAsType(source, R.id.latest_rv, "field 'latestRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.latestRv = null;

    this.target = null;
  }
}
