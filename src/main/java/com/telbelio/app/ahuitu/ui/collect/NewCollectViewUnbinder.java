/*
 * Binds the collection screen's back icon, tab strip and pager into NewCollectView when
 * constructed. unbind sets all three fields back to null and drops the target.
 */
package com.telbelio.app.ahuitu.ui.collect;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class NewCollectViewUnbinder<T extends NewCollectView> implements Unbinder {
  protected T target;

  public NewCollectViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCollectBackIv = finder.findRequiredViewAsType(source, R.id.collect_back_iv, "field 'mCollectBackIv'", ImageView.class);
    target.mCollectTl = finder.findRequiredViewAsType(source, R.id.collect_tl, "field 'mCollectTl'", TabLayout.class);
    target.mCollectVp = finder.findRequiredViewAsType(source, R.id.collect_vp, "field 'mCollectVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCollectBackIv = null;
    target.mCollectTl = null;
    target.mCollectVp = null;

    // After this, the binder holds no reference to the view.
    this.target = null;
  }
}
