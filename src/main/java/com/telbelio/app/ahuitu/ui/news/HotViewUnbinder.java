/*
 * Binds the back icon, tab strip and pager of a HotView by id when constructed, and clears those
 * fields on unbind.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class HotViewUnbinder<T extends HotView> implements Unbinder {
  protected T target;

  public HotViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field in the error thrown when the view is missing or of another
    // class.
    target.hotBackIv = finder.findRequiredViewAsType(source, R.id.hot_back_iv, "field 'hotBackIv'", ImageView.class);
    target.hotTl = finder.findRequiredViewAsType(source, R.id.hot_tl, "field 'hotTl'", TabLayout.class);
    target.hotVp = finder.findRequiredViewAsType(source, R.id.hot_vp, "field 'hotVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotBackIv = null;
    target.hotTl = null;
    target.hotVp = null;

    // Nulled last, so a second unbind fails the guard.
    this.target = null;
  }
}
