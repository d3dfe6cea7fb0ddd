/*
 * Fills the fields of the Mine screen from a layout source, and nulls them all again on unbind.
 * The fields are the background and avatar images, the nickname and verification text, the four
 * count labels and their tap areas, the rows for records, letters, comments, info, account,
 * favorites and settings, and the red-dot markers. Every field set in the constructor is cleared
 * in unbind, so a field added in one place must be added in the other.
 */
package com.telbelio.app.ahuitu.ui.tabmine;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class MineBaseViewBinding<T extends MineBaseView> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. A layout without one of these ids, or with a view of another type,
   * makes construction fail.
   */
  public MineBaseViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Background image view. The fragment loads a per-user URI into it.
    target.mMineBgIv = finder.findRequiredViewAsType(source, R.id.mine_bg_iv, "field 'mMineBgIv'", SimpleDraweeView.class);
    // Verification row and its status text, which the fragment fills from the user's real-name
    // state.
    target.mVertifyStatusRl = finder.findRequiredViewAsType(source, R.id.vertify_status_rl, "field 'mVertifyStatusRl'", RelativeLayout.class);
    target.mFeedBackRl = finder.findRequiredViewAsType(source, R.id.feed_back_rl, "field 'mFeedBackRl'", RelativeLayout.class);
    target.mFeedBackTv = finder.findRequiredViewAsType(source, R.id.feed_back_tv, "field 'mFeedBackTv'", TextView.class);
    target.mUserInfoTv = finder.findRequiredViewAsType(source, R.id.user_info_tv, "field 'mUserInfoTv'", TextView.class);
    target.mVerifyStatusTv = finder.findRequiredViewAsType(source, R.id.verify_status_tv, "field 'mVerifyStatusTv'", TextView.class);
    // Avatar view. The fragment loads it from a per-user URI, and tapping it opens the personal
    // page.
    target.mRoundHeadIv = finder.findRequiredViewAsType(source, R.id.round_head_iv, "field 'mRoundHeadIv'", SimpleDraweeView.class);
    target.mMineNickTv = finder.findRequiredViewAsType(source, R.id.mine_nick_tv, "field 'mMineNickTv'", TextView.class);
    // The four count labels for works, graphics, follows and fans.
    target.mPerGrpCount = finder.findRequiredViewAsType(source, R.id.per_grp_count, "field 'mPerGrpCount'", TextView.class);
    target.mPerFollowCount = finder.findRequiredViewAsType(source, R.id.per_follow_count, "field 'mPerFollowCount'", TextView.class);
    target.mPerFansCount = finder.findRequiredViewAsType(source, R.id.per_fans_count, "field 'mPerFansCount'", TextView.class);
    target.mPerPicCount = finder.findRequiredViewAsType(source, R.id.per_pic_count, "field 'mPerPicCount'", TextView.class);
    // Works and graphics tap areas. In the fragment both open the personal page, on tab 0 or tab
    // 1.
    target.mPicStatusLl = finder.findRequiredViewAsType(source, R.id.pic_status_ll, "field 'mPicStatusLl'", LinearLayout.class);
    target.mGraphStatusLl = finder.findRequiredViewAsType(source, R.id.graph_status_ll, "field 'mGraphStatusLl'", LinearLayout.class);
    // Follow tap area, which opens the follow list.
    target.mFocusStatusLl = finder.findRequiredViewAsType(source, R.id.focus_status_ll, "field 'mFocusStatusLl'", LinearLayout.class);
    // The fan row is a ConstraintLayout while the other three are LinearLayouts. The expected type
    // must match the layout, or the lookup fails.
    target.mFanStatusLl = finder.findRequiredViewAsType(source, R.id.fan_status_ll, "field 'mFanStatusLl'", ConstraintLayout.class);
    // Menu rows under the profile block.
    target.mRecordLayout = finder.findRequiredViewAsType(source, R.id.record_layout, "field 'mRecordLayout'", RelativeLayout.class);
    target.mPerLetterLayout = finder.findRequiredViewAsType(source, R.id.per_letter_layout, "field 'mPerLetterLayout'", RelativeLayout.class);
    target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
    target.mInfoLayout = finder.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", RelativeLayout.class);
    target.mAccountLayout = finder.findRequiredViewAsType(source, R.id.account_layout, "field 'mAccountLayout'", RelativeLayout.class);
    target.mCollectLayout = finder.findRequiredViewAsType(source, R.id.collect_layout, "field 'mCollectLayout'", RelativeLayout.class);
    // The field name and the id are spelled as they stand. Both must keep matching the layout
    // resource.
    target.mMineSettiingLt = finder.findRequiredViewAsType(source, R.id.mine_settiing_lt, "field 'mMineSettiingLt'", RelativeLayout.class);
    // Red-dot markers are typed as plain View, so any view type in the layout satisfies the
    // lookup.
    target.mPletterRedView = finder.findRequiredViewAsType(source, R.id.pletter_red_view, "field 'mPletterRedView'", View.class);
    target.mUserPletterTv = finder.findRequiredViewAsType(source, R.id.user_pletter_tv, "field 'mUserPletterTv'", TextView.class);
    target.mCommentRedView = finder.findRequiredViewAsType(source, R.id.comment_red_view, "field 'mCommentRedView'", View.class);
    target.mUserCommentTv = finder.findRequiredViewAsType(source, R.id.user_comment_tv, "field 'mUserCommentTv'", TextView.class);
    target.mInfoRedView = finder.findRequiredViewAsType(source, R.id.info_red_view, "field 'mInfoRedView'", View.class);
    target.mFeedbackRedView = finder.findRequiredViewAsType(source, R.id.feedback_red_view, "field 'mFeedbackRedView'", View.class);
    // Info detail text. In the fragment, tapping it also opens the personal page.
    target.mInfoDetailTv = finder.findRequiredViewAsType(source, R.id.info_detail_tv, "field 'mInfoDetailTv'", TextView.class);
    target.mNewFanRedView = finder.findRequiredViewAsType(source, R.id.new_fan_red_view, "field 'mNewFanRedView'", View.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All views are released in the same order as they were bound.
    target.mMineBgIv = null;
    target.mVertifyStatusRl = null;
    target.mFeedBackRl = null;
    target.mFeedBackTv = null;
    target.mUserInfoTv = null;
    target.mVerifyStatusTv = null;
    target.mRoundHeadIv = null;
    target.mMineNickTv = null;
    target.mPerGrpCount = null;
    target.mPerFollowCount = null;
    target.mPerFansCount = null;
    target.mPerPicCount = null;
    target.mPicStatusLl = null;
    target.mGraphStatusLl = null;
    target.mFocusStatusLl = null;
    target.mFanStatusLl = null;
    target.mRecordLayout = null;
    target.mPerLetterLayout = null;
    target.mCommentLayout = null;
    target.mInfoLayout = null;
    target.mAccountLayout = null;
    target.mCollectLayout = null;
    target.mMineSettiingLt = null;
    target.mPletterRedView = null;
    target.mUserPletterTv = null;
    target.mCommentRedView = null;
    target.mUserCommentTv = null;
    target.mInfoRedView = null;
    target.mFeedbackRedView = null;
    target.mInfoDetailTv = null;
    target.mNewFanRedView = null;

    // Clearing target marks the bindings as released.
    this.target = null;
  }
}
