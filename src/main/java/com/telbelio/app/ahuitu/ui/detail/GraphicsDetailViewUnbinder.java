/*
 * Looks up the graphic detail screen's views by id in source, stores them in the fields of a
 * GraphicsDetailView, and clears those same fields on unbind. The constructor must run before
 * unbind, and unbind may run only once: it nulls target, and a second call throws
 * IllegalStateException. The layout behind source must contain every id used here, because each
 * lookup is a required one.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class GraphicsDetailViewUnbinder<T extends GraphicsDetailView> implements Unbinder {
  /**
   * Holds the bound object until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public GraphicsDetailViewUnbinder(T target, Finder finder, Object source) {
    // target is stored before any lookup, so if a lookup throws partway through, the fields
    // assigned so far stay set.
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the description string, when the id is
    // absent or the view is not of the given class.
    target.collectLayout = finder.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.mCommentNumTv = finder.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'mCommentNumTv'", TextView.class);
    target.commemtLayout = finder.findRequiredViewAsType(source, R.id.commemt_layout, "field 'commemtLayout'", LinearLayout.class);
    // The id review_toolbar_tv is bound as a TextView into mReviewToolbarLayout, so the layout
    // view at that id must be a TextView.
    target.mReviewToolbarLayout = finder.findRequiredViewAsType(source, R.id.review_toolbar_tv, "field 'mReviewToolbarLayout'", TextView.class);
    target.mDogatRecycler = finder.findRequiredViewAsType(source, R.id.dogat_recycler, "field 'mDogatRecycler'", RecyclerView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTailView = finder.findRequiredViewAsType(source, R.id.tail_view, "field 'mTailView'", LinearLayout.class);
    // findRequiredView does no class check and returns a plain View, so any view at this id is
    // accepted.
    target.mDetailShadowView = finder.findRequiredView(source, R.id.detail_shadow_view, "field 'mDetailShadowView'");
    target.mCancalIv = finder.findRequiredViewAsType(source, R.id.cancal_iv, "field 'mCancalIv'", ImageView.class);
    target.mMenuGraphicDetail = finder.findRequiredViewAsType(source, R.id.menu_graphic_detail, "field 'mMenuGraphicDetail'", ImageView.class);
    target.mBottomSheetCommentLl2 = finder.findRequiredViewAsType(source, R.id.bottom_sheet_comment_ll2, "field 'mBottomSheetCommentLl2'", RelativeLayout.class);
    target.mTitleInfos = finder.findRequiredViewAsType(source, R.id.title_infos, "field 'mTitleInfos'", TextView.class);
    target.iconCollectIv = finder.findRequiredViewAsType(source, R.id.icon_collect_iv, "field 'iconCollectIv'", ImageView.class);
    target.mImgDetailCommentPush = finder.findRequiredViewAsType(source, R.id.img_detail_comment_push, "field 'mImgDetailCommentPush'", EditText.class);
    target.mBtnDetailCommentPush = finder.findRequiredViewAsType(source, R.id.btn_detail_comment_push, "field 'mBtnDetailCommentPush'", TextView.class);
    target.mCommentRl = finder.findRequiredViewAsType(source, R.id.comment_rl, "field 'mCommentRl'", RecyclerView.class);
    // This is the same untyped lookup as mDetailShadowView.
    target.mCommentShadowView = finder.findRequiredView(source, R.id.comment_shadow_view, "field 'mCommentShadowView'");
    target.mCanEditTv = finder.findRequiredViewAsType(source, R.id.can_edit_tv, "field 'mCanEditTv'", TextView.class);
    target.praiseLayout = finder.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", LinearLayout.class);
    target.mCollectNumTv = finder.findRequiredViewAsType(source, R.id.collect_num_tv, "field 'mCollectNumTv'", TextView.class);
    target.praiseLogoImg = finder.findRequiredViewAsType(source, R.id.praise_logo_img, "field 'praiseLogoImg'", ImageView.class);
    target.mPraiseNumTv = finder.findRequiredViewAsType(source, R.id.praise_num_tv, "field 'mPraiseNumTv'", TextView.class);
    target.mPushLayout = finder.findRequiredViewAsType(source, R.id.push_layout, "field 'mPushLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying into a local lets the null check and the clearing work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here so the target no longer holds the views
    // once bindings are released. A field added to the constructor needs a matching line here.
    target.collectLayout = null;
    target.mCommentNumTv = null;
    target.commemtLayout = null;
    target.mReviewToolbarLayout = null;
    target.mDogatRecycler = null;
    target.mSwipeLayout = null;
    target.mTailView = null;
    target.mDetailShadowView = null;
    target.mCancalIv = null;
    target.mMenuGraphicDetail = null;
    target.mBottomSheetCommentLl2 = null;
    target.mTitleInfos = null;
    target.iconCollectIv = null;
    target.mImgDetailCommentPush = null;
    target.mBtnDetailCommentPush = null;
    target.mCommentRl = null;
    target.mCommentShadowView = null;
    target.mCanEditTv = null;
    target.praiseLayout = null;
    target.mCollectNumTv = null;
    target.praiseLogoImg = null;
    target.mPraiseNumTv = null;
    target.mPushLayout = null;

    // Cleared last, after the fields, so a repeated call hits the exception above.
    this.target = null;
  }
}
