/*
 * Binds the home tab's tab layout, view pager and search bar by resource id, and clears the three
 * fields on unbind.
 */
package com.telbelio.app.ahuitu.ui.tabhome;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class HomeFragmentBinder<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups fail while binding if the home layout drops any of these ids.
    target.hotTl = finder.findRequiredViewAsType(source, R.id.hot_tl, "field 'hotTl'", TabLayout.class);
    target.hotVp = finder.findRequiredViewAsType(source, R.id.hot_vp, "field 'hotVp'", ViewPager.class);
    target.mHomeSearchLl = finder.findRequiredViewAsType(source, R.id.home_search_ll, "field 'mHomeSearchLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotTl = null;
    target.hotVp = null;
    target.mHomeSearchLl = null;

    this.target = null;
  }
}
