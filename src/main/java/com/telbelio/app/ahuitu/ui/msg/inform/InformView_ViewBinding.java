/*
 * Fills the tab strip and pager fields of an InformView from a source through a Finder, and nulls
 * them again on unbind.
 */
package com.telbelio.app.ahuitu.ui.msg.inform;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

/**
 * Binds the views of InformView (the unbinder its InformView_ViewBinder names).
 */
public class InformView_ViewBinding<T extends InformView> implements Unbinder {
  protected T target;

  public InformView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.informTl = finder.findRequiredViewAsType(source, R.id.inform_tl, "field 'informTl'", TabLayout.class);
    target.informVp = finder.findRequiredViewAsType(source, R.id.inform_vp, "field 'informVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call drops the
    // reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.informTl = null;
    target.informVp = null;
    this.target = null;
  }
}
