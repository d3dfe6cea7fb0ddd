/*
 * Binds CollectImgView's swipe-refresh layout, loading-wait layout, empty-state layout and list by
 * id when constructed. unbind nulls all four fields and then the target.
 */
package com.telbelio.app.ahuitu.ui.collect.frag;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class CollectImgViewUnbinder<T extends CollectImgView> implements Unbinder {
  protected T target;

  public CollectImgViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Field and id names differ here: mSwipeRefreshLayout maps to collect_refresh_layout, and
    // mCollectList below maps to collect_ry. Renaming either id means updating these lines.
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.collect_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoadingWait = finder.findRequiredViewAsType(source, R.id.layout_loading_wait, "field 'mLayoutLoadingWait'", LinearLayout.class);
    target.mEmptyCollectLayout = finder.findRequiredViewAsType(source, R.id.empty_collect_layout, "field 'mEmptyCollectLayout'", RelativeLayout.class);
    target.mCollectList = finder.findRequiredViewAsType(source, R.id.collect_ry, "field 'mCollectList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; the second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mLayoutLoadingWait = null;
    target.mEmptyCollectLayout = null;
    target.mCollectList = null;

    this.target = null;
  }
}
