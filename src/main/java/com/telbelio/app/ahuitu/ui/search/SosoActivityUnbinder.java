/*
 * Fills SosoActivity's view fields from a view source, wires the refresh text to refreshLoading,
 * and undoes all of this in unbind. The constructor does the binding, and the findRequired calls
 * raise an error naming the field when an id is absent or has the wrong type. unbind may be called
 * only once.
 */
package com.telbelio.app.ahuitu.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class SosoActivityUnbinder<T extends SosoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View clickedView;

  public SosoActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLoadingLayout = finder.findRequiredViewAsType(source, R.id.layout_loading_wait, "field 'mLoadingLayout'", LinearLayout.class);
    target.mWebErrorlLayout = finder.findRequiredViewAsType(source, R.id.layout_no_net, "field 'mWebErrorlLayout'", LinearLayout.class);
    View view = finder.findRequiredView(source, R.id.refresh_tv, "field 'mRefreshTv' and method 'refreshLoading'");
    target.mRefreshTv = finder.castView(view, R.id.refresh_tv, "field 'mRefreshTv'", TextView.class);
    clickedView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap triggers one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshLoading();
      }
    });
    target.ibsearch = finder.findRequiredViewAsType(source, R.id.ibsearch, "field 'ibsearch'", ImageView.class);
    target.hotRv = finder.findRequiredViewAsType(source, R.id.hot_rv, "field 'hotRv'", RecyclerView.class);
    target.animProgress = finder.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ProgressBar.class);
    target.searchContentView = finder.findRequiredViewAsType(source, R.id.search_content_view, "field 'searchContentView'", SearchContentView.class);
    target.flWeb = finder.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
    target.llContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, reporting that the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingLayout = null;
    target.mWebErrorlLayout = null;
    target.mRefreshTv = null;
    target.ibsearch = null;
    target.hotRv = null;
    target.animProgress = null;
    target.searchContentView = null;
    target.flWeb = null;
    target.llContainer = null;

    // Removing the listener drops the view's reference to the activity held by the listener.
    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
