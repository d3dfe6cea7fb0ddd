/*
 * Connects a PerPageView to its layout. The constructor finds fifteen views by id in the source
 * and writes each into the target's field. Among them are a toolbar, two SimpleDraweeViews, a
 * collapsing toolbar, an app bar, tabs and a ViewPager. unbind writes null into the same fifteen
 * fields. The binding must be built before the target touches any of these fields, and it can be
 * unbound at most once.
 */
package com.telbelio.app.ahuitu.ui.per;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class PerPageViewBinding<T extends PerPageView> implements Unbinder {
  protected T target;

  public PerPageViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required and typed. A missing id, or a view that is not the given class,
    // throws with the field description in the message.
    target.mPerCancalIv = finder.findRequiredViewAsType(source, R.id.per_cancal_iv, "field 'mPerCancalIv'", ImageView.class);
    target.mPerNickBarTv = finder.findRequiredViewAsType(source, R.id.per_nick_bar_tv, "field 'mPerNickBarTv'", TextView.class);
    target.mPerHeadBar = finder.findRequiredViewAsType(source, R.id.per_head_bar, "field 'mPerHeadBar'", Toolbar.class);
    // mPerBgIv and mPerHeadRv must be SimpleDraweeView in the layout; a plain ImageView under
    // these ids would throw.
    target.mPerBgIv = finder.findRequiredViewAsType(source, R.id.per_bg_iv, "field 'mPerBgIv'", SimpleDraweeView.class);
    target.mPerHeadRv = finder.findRequiredViewAsType(source, R.id.per_head_rv, "field 'mPerHeadRv'", SimpleDraweeView.class);
    target.mPerNickTv = finder.findRequiredViewAsType(source, R.id.per_nick_tv, "field 'mPerNickTv'", TextView.class);
    target.mPerDescTv = finder.findRequiredViewAsType(source, R.id.per_desc_tv, "field 'mPerDescTv'", TextView.class);
    target.mPerFocusCount = finder.findRequiredViewAsType(source, R.id.per_focus_count, "field 'mPerFocusCount'", TextView.class);
    // Bound as a plain View, so any kind of view under per_inner_deline fits.
    target.mPerInnerDeline = finder.findRequiredViewAsType(source, R.id.per_inner_deline, "field 'mPerInnerDeline'", View.class);
    target.mPerFanCount = finder.findRequiredViewAsType(source, R.id.per_fan_count, "field 'mPerFanCount'", TextView.class);
    target.mPerFocusBtn = finder.findRequiredViewAsType(source, R.id.per_focus_btn, "field 'mPerFocusBtn'", Button.class);
    target.mCollapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mPerContentTabs = finder.findRequiredViewAsType(source, R.id.per_content_tabs, "field 'mPerContentTabs'", TabLayout.class);
    target.mPerContentVp = finder.findRequiredViewAsType(source, R.id.per_content_vp, "field 'mPerContentVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must name the same fields as the constructor. A field left out would keep its view
    // referenced from the target after unbind.
    target.mPerCancalIv = null;
    target.mPerNickBarTv = null;
    target.mPerHeadBar = null;
    target.mPerBgIv = null;
    target.mPerHeadRv = null;
    target.mPerNickTv = null;
    target.mPerDescTv = null;
    target.mPerFocusCount = null;
    target.mPerInnerDeline = null;
    target.mPerFanCount = null;
    target.mPerFocusBtn = null;
    target.mCollapsingToolbar = null;
    target.mAppbar = null;
    target.mPerContentTabs = null;
    target.mPerContentVp = null;

    this.target = null;
  }
}
