/*
 * On construction, assigns the home view's widgets, found by resource id in the source, to the
 * target's fields; unbind nulls them again. The target is held only between those two calls, so
 * unbind works once.
 */
package com.telbelio.app.ahuitu.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.SlideImageView;

public class HomeViewBinding<T extends HomeView> implements Unbinder {
  protected T target;

  public HomeViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, so a
    // layout without any of these views fails at bind time.
    target.homeSearchLl = finder.findRequiredViewAsType(source, R.id.home_search_ll, "field 'homeSearchLl'", LinearLayout.class);
    target.homeUpdateBgIv = finder.findRequiredViewAsType(source, R.id.home_update_bg_iv, "field 'homeUpdateBgIv'", SlideImageView.class);
    // Plain lookup with no cast requested, unlike the other fields.
    target.homeDiliver = finder.findRequiredView(source, R.id.home_diliver, "field 'homeDiliver'");
    target.homeRv = finder.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.homeUpdateIv = finder.findRequiredViewAsType(source, R.id.home_update_iv, "field 'homeUpdateIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeSearchLl = null;
    target.homeUpdateBgIv = null;
    target.homeDiliver = null;
    target.homeRv = null;
    target.homeUpdateIv = null;

    // Clearing the target is what the null check above uses to detect a repeat unbind.
    this.target = null;
  }
}
