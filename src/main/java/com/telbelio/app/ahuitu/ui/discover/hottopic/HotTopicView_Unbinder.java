/*
 * Butter Knife binding for HotTopicView. The constructor looks up the topic header views
 * (background image, creator, introduction and people text), the TabLayout, the TitleView, the
 * join text, a plain view and the ViewPager, and stores each in its field on target. unbind nulls
 * the same fields and then target, so the view no longer holds the layout's views. A second unbind
 * is rejected.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class HotTopicView_Unbinder<T extends HotTopicView> implements Unbinder {
  protected T target;

  public HotTopicView_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType call fails when its id is missing from source or the view is not
    // of the given class, so a layout change must keep these ids and types.
    target.hottopicBgIv = finder.findRequiredViewAsType(source, R.id.hottopic_bg_iv, "field 'hottopicBgIv'", ImageView.class);
    target.hottopicCreatorTv = finder.findRequiredViewAsType(source, R.id.hottopic_creator_tv, "field 'hottopicCreatorTv'", TextView.class);
    target.hottopicIntroduceTv = finder.findRequiredViewAsType(source, R.id.hottopic_introduce_tv, "field 'hottopicIntroduceTv'", TextView.class);
    target.hottopicPeopleTv = finder.findRequiredViewAsType(source, R.id.hottopic_people_tv, "field 'hottopicPeopleTv'", TextView.class);
    target.hottopicTabs = finder.findRequiredViewAsType(source, R.id.hottopic_tabs, "field 'hottopicTabs'", TabLayout.class);
    target.hottopicTitlev = finder.findRequiredViewAsType(source, R.id.hottopic_titlev, "field 'hottopicTitlev'", TitleView.class);
    target.mJoinLaunchTv = finder.findRequiredViewAsType(source, R.id.join_launch_tv, "field 'mJoinLaunchTv'", TextView.class);
    // This one uses findRequiredView, so the field is typed only as View and any view class with
    // id view matches.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.hottopicVp = finder.findRequiredViewAsType(source, R.id.hottopic_vp, "field 'hottopicVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hottopicBgIv = null;
    target.hottopicCreatorTv = null;
    target.hottopicIntroduceTv = null;
    target.hottopicPeopleTv = null;
    target.hottopicTabs = null;
    target.hottopicTitlev = null;
    target.mJoinLaunchTv = null;
    target.view = null;
    target.hottopicVp = null;

    // Clearing target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
