/*
 * Binds the five views of a CollectView to its fields by resource ID through ButterKnife's Finder,
 * and clears them again on unbind. The constructor does every lookup at once, so a missing view
 * fails there. unbind nulls the same fields and then drops the target, so it can succeed only
 * once.
 */
package com.telbelio.app.ahuitu.ui.collect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class CollectViewUnbinder<T extends CollectView> implements Unbinder {

  /**
   * Held only until unbind runs; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public CollectViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCancalIv = finder.findRequiredViewAsType(source, R.id.cancal_iv, "field 'mCancalIv'", ImageView.class);
    target.mCollectList = finder.findRequiredViewAsType(source, R.id.collect_ry, "field 'mCollectList'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.collect_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyCollectLayout = finder.findRequiredViewAsType(source, R.id.empty_collect_layout, "field 'mEmptyCollectLayout'", RelativeLayout.class);
    target.mLayoutLoadingWait = finder.findRequiredViewAsType(source, R.id.layout_loading_wait, "field 'mLayoutLoadingWait'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancalIv = null;
    target.mCollectList = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyCollectLayout = null;
    target.mLayoutLoadingWait = null;

    this.target = null;
  }
}
