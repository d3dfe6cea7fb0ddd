/*
 * Fills HotBaseFragment's tab bar and pager fields by view id from a source and clears them again
 * on unbind; an instance can be unbound only once.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class HotBaseFragmentUnbinder<T extends HotBaseFragment> implements Unbinder {
  protected T target;

  public HotBaseFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.hotTl = finder.findRequiredViewAsType(source, R.id.hot_tl, "field 'hotTl'", TabLayout.class);
    target.hotVp = finder.findRequiredViewAsType(source, R.id.hot_vp, "field 'hotVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotTl = null;
    target.hotVp = null;

    this.target = null;
  }
}
