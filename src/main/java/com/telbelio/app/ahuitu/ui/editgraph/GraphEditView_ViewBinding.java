/*
 * Butter Knife binding for GraphEditView: the constructor finds each editor view by id and stores
 * it in the matching field on target with the expected class. Any missing id or wrong class fails
 * at bind time, before the view uses its fields. Covered are the add-image button, the page
 * RecyclerView with its indicator pager, the title bar texts, the support panel, the keyword area
 * and the scroll container. unbind nulls every field and then target, so the binding can be used
 * only once.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.editgraph.pager.ViewPagerWithIndicator;
import com.telbelio.app.ahuitu.widget.CustomerScrollView;
import com.telbelio.app.ahuitu.widget.HorizontalTagGroup;

/**
 * Butter Knife binding of GraphEditView's @BindView fields.
 */
public class GraphEditView_ViewBinding<T extends GraphEditView> implements Unbinder {
  protected T target;

  public GraphEditView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Image-adding controls: the add button and its layout, the page RecyclerView and the
    // ViewPagerWithIndicator, which is looked up as that custom class.
    target.mAddImgBtn = finder.findRequiredViewAsType(source, R.id.add_img_btn, "field 'mAddImgBtn'", ImageView.class);
    target.mRecycleView = finder.findRequiredViewAsType(source, R.id.recycle_view_page, "field 'mRecycleView'", RecyclerView.class);
    target.mViewPagerWithIndicator = finder.findRequiredViewAsType(source, R.id.viewPagerWithIndicator, "field 'mViewPagerWithIndicator'", ViewPagerWithIndicator.class);
    target.mAddNewLayout = finder.findRequiredViewAsType(source, R.id.add_new_layout, "field 'mAddNewLayout'", RelativeLayout.class);
    // The three title bar texts: cancel, submit and info. Their field names are kept exactly as
    // spelled, including mPicTitleCancle.
    target.mPicTitleCancle = finder.findRequiredViewAsType(source, R.id.pic_title_cancle, "field 'mPicTitleCancle'", TextView.class);
    target.mPicTitleSubmit = finder.findRequiredViewAsType(source, R.id.pic_title_submit, "field 'mPicTitleSubmit'", TextView.class);
    target.mPicTitleInfos = finder.findRequiredViewAsType(source, R.id.pic_title_infos, "field 'mPicTitleInfos'", TextView.class);
    target.mViewTempLayout = finder.findRequiredViewAsType(source, R.id.view_temp_layout, "field 'mViewTempLayout'", RelativeLayout.class);
    // The support panel content and its no-support text view.
    target.mLayoutSupportContent = finder.findRequiredViewAsType(source, R.id.layout_support_content, "field 'mLayoutSupportContent'", LinearLayout.class);
    target.mSupportNoTv = finder.findRequiredViewAsType(source, R.id.support_no_tv, "field 'mSupportNoTv'", TextView.class);
    // The keyword area: loading text and layout, content layout, keyword container and the
    // HorizontalTagGroup for tags.
    target.mTvKeyWordLoading = finder.findRequiredViewAsType(source, R.id.tv_key_word_loading, "field 'mTvKeyWordLoading'", TextView.class);
    target.mLayoutKeyWordLoading = finder.findRequiredViewAsType(source, R.id.layout_key_word_loading, "field 'mLayoutKeyWordLoading'", LinearLayout.class);
    target.mLayoutKeyWordContent = finder.findRequiredViewAsType(source, R.id.layout_key_word_content, "field 'mLayoutKeyWordContent'", LinearLayout.class);
    target.mLayoutKeyWords = finder.findRequiredViewAsType(source, R.id.layout_key_words, "field 'mLayoutKeyWords'", RelativeLayout.class);
    target.mLabelTagGroup = finder.findRequiredViewAsType(source, R.id.label_tag_group, "field 'mLabelTagGroup'", HorizontalTagGroup.class);
    target.mSortedLayout = finder.findRequiredViewAsType(source, R.id.sorted_layout, "field 'mSortedLayout'", RelativeLayout.class);
    // The outer CustomerScrollView. It must have this class, or the typed lookup fails.
    target.mScrollContentView = finder.findRequiredViewAsType(source, R.id.scroll_content_view, "field 'mScrollContentView'", CustomerScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddImgBtn = null;
    target.mRecycleView = null;
    target.mViewPagerWithIndicator = null;
    target.mAddNewLayout = null;
    target.mPicTitleCancle = null;
    target.mPicTitleSubmit = null;
    target.mPicTitleInfos = null;
    target.mViewTempLayout = null;
    target.mLayoutSupportContent = null;
    target.mSupportNoTv = null;
    target.mTvKeyWordLoading = null;
    target.mLayoutKeyWordLoading = null;
    target.mLayoutKeyWordContent = null;
    target.mLayoutKeyWords = null;
    target.mLabelTagGroup = null;
    target.mSortedLayout = null;
    target.mScrollContentView = null;

    // Clearing target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
