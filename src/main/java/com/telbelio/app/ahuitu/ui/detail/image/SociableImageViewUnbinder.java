/*
 * Binds the social picture detail screen's views from source into a SociableImageView. These cover
 * the image pager and page indicator, the author and title row, the praise, collect and share
 * controls, the tag groups, the picture metadata texts, the comment list and its input, and the
 * bottom sheets and shadows. The constructor does every lookup up front as a required lookup.
 * unbind nulls each field and then target, and a second unbind throws. The view's fields and both
 * lists here must stay in step when the layout changes.
 */
package com.telbelio.app.ahuitu.ui.detail.image;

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
import com.telbelio.app.ahuitu.widget.HackViewPager;
import com.telbelio.app.ahuitu.widget.NewTagGroup;

public class SociableImageViewUnbinder<T extends SociableImageView> implements Unbinder {
  /**
   * Set for the binder's whole life and nulled only by unbind.
   */
  protected T target;

  public SociableImageViewUnbinder(T target, Finder finder, Object source) {
    // Assigned before the lookups, so a throw from a later lookup leaves the earlier fields filled
    // and target still set.
    this.target = target;

    // HackViewPager and NewTagGroup are the app's widget classes; the layout must use exactly
    // these, or the typed lookup throws naming the field.
    target.mImgPagerView = finder.findRequiredViewAsType(source, R.id.img_pager_view, "field 'mImgPagerView'", HackViewPager.class);
    target.mPageIndicatorIv = finder.findRequiredViewAsType(source, R.id.page_indicator_iv, "field 'mPageIndicatorIv'", TextView.class);
    target.mPicInfosTv = finder.findRequiredViewAsType(source, R.id.pic_infos_tv, "field 'mPicInfosTv'", TextView.class);
    // img_detail_rl and share_rl are looked up as ImageView, so the layout views at those ids must
    // be ImageViews.
    target.mImgDetailRl = finder.findRequiredViewAsType(source, R.id.img_detail_rl, "field 'mImgDetailRl'", ImageView.class);
    target.mImagHead = finder.findRequiredViewAsType(source, R.id.imag_head, "field 'mImagHead'", ImageView.class);
    target.mImgTitleTv = finder.findRequiredViewAsType(source, R.id.img_title_tv, "field 'mImgTitleTv'", TextView.class);
    target.mUserNick = finder.findRequiredViewAsType(source, R.id.user_nick, "field 'mUserNick'", TextView.class);
    target.mUserFollowTv = finder.findRequiredViewAsType(source, R.id.user_follow_tv, "field 'mUserFollowTv'", TextView.class);
    target.mOfficeTagIv = finder.findRequiredViewAsType(source, R.id.office_tag_iv, "field 'mOfficeTagIv'", ImageView.class);
    // mPriseImg and mPraiseCountTv are bound separately from their container detail_praise_rl, so
    // each of the three ids must exist in the layout.
    target.mPriseImg = finder.findRequiredViewAsType(source, R.id.prise_img, "field 'mPriseImg'", ImageView.class);
    target.mPraiseCountTv = finder.findRequiredViewAsType(source, R.id.praise_count_tv, "field 'mPraiseCountTv'", TextView.class);
    target.mDetailPraiseRl = finder.findRequiredViewAsType(source, R.id.detail_praise_rl, "field 'mDetailPraiseRl'", RelativeLayout.class);
    target.mDetailCollectIv = finder.findRequiredViewAsType(source, R.id.detail_collect_iv, "field 'mDetailCollectIv'", ImageView.class);
    target.mShareRl = finder.findRequiredViewAsType(source, R.id.share_rl, "field 'mShareRl'", ImageView.class);
    target.mTopTilteBar = finder.findRequiredViewAsType(source, R.id.top_tilte_bar, "field 'mTopTilteBar'", RelativeLayout.class);
    // Untyped lookup: bottom_achor_drag is accepted whatever its class and stored in
    // mDetailAchorDrag.
    target.mDetailAchorDrag = finder.findRequiredView(source, R.id.bottom_achor_drag, "field 'mDetailAchorDrag'");
    target.mLabelTagGroup = finder.findRequiredViewAsType(source, R.id.label_tag_group, "field 'mLabelTagGroup'", NewTagGroup.class);
    target.mHTopicTag = finder.findRequiredViewAsType(source, R.id.h_topic_tag, "field 'mHTopicTag'", TextView.class);
    target.mZTopicTag = finder.findRequiredViewAsType(source, R.id.z_topic_tag, "field 'mZTopicTag'", TextView.class);
    // The metadata texts from here down to mPicIndexTv are all TextView lookups; if a widget type
    // changes in the layout, the class argument must change too.
    target.mDecodeNumTv = finder.findRequiredViewAsType(source, R.id.decode_num_tv, "field 'mDecodeNumTv'", TextView.class);
    target.mPixelInfosTv = finder.findRequiredViewAsType(source, R.id.pixel_infos_tv, "field 'mPixelInfosTv'", TextView.class);
    target.mResolutionTv = finder.findRequiredViewAsType(source, R.id.resolution_tv, "field 'mResolutionTv'", TextView.class);
    target.mSizeInfoTv = finder.findRequiredViewAsType(source, R.id.size_info_tv, "field 'mSizeInfoTv'", TextView.class);
    target.mLoadCountTv = finder.findRequiredViewAsType(source, R.id.load_count_tv, "field 'mLoadCountTv'", TextView.class);
    target.mPicIndexTv = finder.findRequiredViewAsType(source, R.id.pic_index_tv, "field 'mPicIndexTv'", TextView.class);
    target.mCommentAllCnt = finder.findRequiredViewAsType(source, R.id.comment_all_cnt, "field 'mCommentAllCnt'", TextView.class);
    // mCommentRl is the only RecyclerView bound here, and mImgDetailCommentPush below is the only
    // EditText.
    target.mCommentRl = finder.findRequiredViewAsType(source, R.id.comment_rl, "field 'mCommentRl'", RecyclerView.class);
    target.mBottomSheetDetailll = finder.findRequiredViewAsType(source, R.id.bottom_sheet_detail_ll, "field 'mBottomSheetDetailll'", LinearLayout.class);
    target.mCommentPartRl = finder.findRequiredViewAsType(source, R.id.comment_part_rl, "field 'mCommentPartRl'", RelativeLayout.class);
    target.mCommentCntIv = finder.findRequiredViewAsType(source, R.id.comment_cnt_iv, "field 'mCommentCntIv'", TextView.class);
    target.mImgDetailCommentPush = finder.findRequiredViewAsType(source, R.id.img_detail_comment_push, "field 'mImgDetailCommentPush'", EditText.class);
    target.mCanEditTv = finder.findRequiredViewAsType(source, R.id.can_edit_tv, "field 'mCanEditTv'", TextView.class);
    target.mBtnDetailCommentPush = finder.findRequiredViewAsType(source, R.id.btn_detail_comment_push, "field 'mBtnDetailCommentPush'", TextView.class);
    target.mBottomSheetCommentRl = finder.findRequiredViewAsType(source, R.id.bottom_sheet_comment_rl, "field 'mBottomSheetCommentRl'", RelativeLayout.class);
    // comment_shadow_view and detail_shadow_view use findRequiredView, so any view class is
    // accepted at those ids.
    target.mCommentShadowView = finder.findRequiredView(source, R.id.comment_shadow_view, "field 'mCommentShadowView'");
    target.mDetailShadowView = finder.findRequiredView(source, R.id.detail_shadow_view, "field 'mDetailShadowView'");
    target.mPriceNumTv = finder.findRequiredViewAsType(source, R.id.price_num_tv, "field 'mPriceNumTv'", TextView.class);
    // This is the last lookup; a missing id anywhere above stops construction before it runs.
    target.mBottomSocialBar = finder.findRequiredViewAsType(source, R.id.bottom_social_bar, "field 'mBottomSocialBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the clearing use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor filled, in the same order, so the target stops
    // referencing the widgets once bindings are released.
    target.mImgPagerView = null;
    target.mPageIndicatorIv = null;
    target.mPicInfosTv = null;
    target.mImgDetailRl = null;
    target.mImagHead = null;
    target.mImgTitleTv = null;
    target.mUserNick = null;
    target.mUserFollowTv = null;
    target.mOfficeTagIv = null;
    target.mPriseImg = null;
    target.mPraiseCountTv = null;
    target.mDetailPraiseRl = null;
    target.mDetailCollectIv = null;
    target.mShareRl = null;
    target.mTopTilteBar = null;
    target.mDetailAchorDrag = null;
    target.mLabelTagGroup = null;
    target.mHTopicTag = null;
    target.mZTopicTag = null;
    target.mDecodeNumTv = null;
    target.mPixelInfosTv = null;
    target.mResolutionTv = null;
    target.mSizeInfoTv = null;
    target.mLoadCountTv = null;
    target.mPicIndexTv = null;
    target.mCommentAllCnt = null;
    target.mCommentRl = null;
    target.mBottomSheetDetailll = null;
    target.mCommentPartRl = null;
    target.mCommentCntIv = null;
    target.mImgDetailCommentPush = null;
    target.mCanEditTv = null;
    target.mBtnDetailCommentPush = null;
    target.mBottomSheetCommentRl = null;
    target.mCommentShadowView = null;
    target.mDetailShadowView = null;
    target.mPriceNumTv = null;
    target.mBottomSocialBar = null;

    // Cleared last; from now on unbind throws instead of clearing again.
    this.target = null;
  }
}
