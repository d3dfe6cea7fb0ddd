/*
 * Binds the topic detail screen's views by resource id: the title bar, background image,
 * introduction, creator, participant count, join/launch text, and the tabs with their pager.
 * unbind nulls every bound field and then the target.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;
import com.telbelio.app.ahuitu.widget.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class GHTalkDetailView_ViewBinding<T extends GHTalkDetailView> implements Unbinder {
  protected T target;

  public GHTalkDetailView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so a layout missing any one of these ids fails while binding.
    target.hottopicTitlev = finder.findRequiredViewAsType(source, R.id.hottopic_titlev, "field 'hottopicTitlev'", TitleView.class);
    target.mHottopicBgIv = finder.findRequiredViewAsType(source, R.id.hottopic_bg_iv, "field 'mHottopicBgIv'", ImageView.class);
    target.hottopicIntroduceTv = finder.findRequiredViewAsType(source, R.id.hottopic_introduce_tv, "field 'hottopicIntroduceTv'", TextView.class);
    target.hottopicCreatorTv = finder.findRequiredViewAsType(source, R.id.hottopic_creator_tv, "field 'hottopicCreatorTv'", TextView.class);
    target.hottopicPeopleTv = finder.findRequiredViewAsType(source, R.id.hottopic_people_tv, "field 'hottopicPeopleTv'", TextView.class);
    target.mJoinLaunchTv = finder.findRequiredViewAsType(source, R.id.join_launch_tv, "field 'mJoinLaunchTv'", TextView.class);
    target.hottopicTabs = finder.findRequiredViewAsType(source, R.id.hottopic_tabs, "field 'hottopicTabs'", TabLayout.class);
    target.hottopicVp = finder.findRequiredViewAsType(source, R.id.hottopic_vp, "field 'hottopicVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the view's references to the layout once it is released.
    target.hottopicTitlev = null;
    target.mHottopicBgIv = null;
    target.hottopicIntroduceTv = null;
    target.hottopicCreatorTv = null;
    target.hottopicPeopleTv = null;
    target.mJoinLaunchTv = null;
    target.hottopicTabs = null;
    target.hottopicVp = null;

    this.target = null;
  }
}
