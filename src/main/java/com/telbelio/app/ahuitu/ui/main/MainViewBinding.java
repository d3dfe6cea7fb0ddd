package com.telbelio.app.ahuitu.ui.main;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CustomerViewPager;

public class MainViewBinding<T extends MainView> implements Unbinder {
  protected T target;

  public MainViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mButtonIconUpload = finder.findRequiredViewAsType(source, R.id.button_icon_upload, "field 'mButtonIconUpload'", ImageView.class);
    target.mRealtabViewPager = finder.findRequiredViewAsType(source, R.id.realtabcontent, "field 'mRealtabViewPager'", CustomerViewPager.class);
    target.mBottomTabhost = finder.findRequiredViewAsType(source, R.id.bottom_tabhost, "field 'mBottomTabhost'", TabLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButtonIconUpload = null;
    target.mRealtabViewPager = null;
    target.mBottomTabhost = null;

    this.target = null;
  }
}
