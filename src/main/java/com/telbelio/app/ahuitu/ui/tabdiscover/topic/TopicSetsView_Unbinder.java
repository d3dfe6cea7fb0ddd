/*
 * Binds the topic list screen's back image, swipe layout and list by resource id, and clears the
 * three fields on unbind.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class TopicSetsView_Unbinder<T extends TopicSetsView> implements Unbinder {
  protected T target;

  public TopicSetsView_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id fails while binding rather than later as a null
    // view.
    target.mTopicBackIv = finder.findRequiredViewAsType(source, R.id.topic_back_iv, "field 'mTopicBackIv'", ImageView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTopicList = finder.findRequiredViewAsType(source, R.id.z_topic_list, "field 'mTopicList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicBackIv = null;
    target.mSwipeLayout = null;
    target.mTopicList = null;

    this.target = null;
  }
}
