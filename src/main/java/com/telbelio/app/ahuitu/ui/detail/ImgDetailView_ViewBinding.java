/*
 * Binds the picture detail header's views from source into fields of an ImgDetailView and releases
 * them in unbind. The views are the background, title, author, price, keyword tag group, and the
 * praise and collect controls. All lookups happen in the constructor and are required, so the
 * source layout must hold every id. unbind clears each field and then target, so a second unbind
 * throws.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.NewTagGroup;

/**
 * Butter Knife binding of ImgDetailView's @BindView fields.
 */
public class ImgDetailView_ViewBinding<T extends ImgDetailView> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what unbind checks.
   */
  protected T target;

  public ImgDetailView_ViewBinding(T target, Finder finder, Object source) {
    // Set before the lookups, so when a later lookup throws, the earlier assignments are kept.
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is another
    // class.
    target.topicDetailBackgroundIv = finder.findRequiredViewAsType(source, R.id.topic_detail_background_iv, "field 'topicDetailBackgroundIv'", ImageView.class);
    target.mTopicDetailShareIv = finder.findRequiredViewAsType(source, R.id.topic_detail_shared_iv, "field 'mTopicDetailShareIv'", ImageView.class);
    target.topicDetailTitleTv = finder.findRequiredViewAsType(source, R.id.topic_detail_title_tv, "field 'topicDetailTitleTv'", TextView.class);
    target.topicDetailAuthorTv = finder.findRequiredViewAsType(source, R.id.topic_detail_author_tv, "field 'topicDetailAuthorTv'", TextView.class);
    // p2p_letter_btn is looked up as a Button, the only Button bound here.
    target.p2pLetterBtn = finder.findRequiredViewAsType(source, R.id.p2p_letter_btn, "field 'p2pLetterBtn'", Button.class);
    target.topicDetailPriceTv = finder.findRequiredViewAsType(source, R.id.topic_detail_price_tv, "field 'topicDetailPriceTv'", TextView.class);
    // NewTagGroup is the app's own widget class, so the id must point at that widget in the layout
    // or the typed lookup throws.
    target.mKeysTagGroup = finder.findRequiredViewAsType(source, R.id.keys_tag_group, "field 'mKeysTagGroup'", NewTagGroup.class);
    target.mCollectLayout = finder.findRequiredViewAsType(source, R.id.collect_layout, "field 'mCollectLayout'", LinearLayout.class);
    target.topicDetailHeadIv = finder.findRequiredViewAsType(source, R.id.topic_detail_head_iv, "field 'topicDetailHeadIv'", ImageView.class);
    target.mTopicDetailHeadLl = finder.findRequiredViewAsType(source, R.id.topic_detail_head_ll, "field 'mTopicDetailHeadLl'", LinearLayout.class);
    target.mIconCollectIv = finder.findRequiredViewAsType(source, R.id.icon_collect_iv, "field 'mIconCollectIv'", ImageView.class);
    target.mCollectNumTv = finder.findRequiredViewAsType(source, R.id.collect_num_tv, "field 'mCollectNumTv'", TextView.class);
    target.mPraiseLayout = finder.findRequiredViewAsType(source, R.id.praise_layout, "field 'mPraiseLayout'", LinearLayout.class);
    target.mPraiseLogoImg = finder.findRequiredViewAsType(source, R.id.praise_logo_img, "field 'mPraiseLogoImg'", ImageView.class);
    // collect_logo_img is looked up as a TextView, so the layout view at that id must be one.
    target.mCollectLogoImg = finder.findRequiredViewAsType(source, R.id.collect_logo_img, "field 'mCollectLogoImg'", TextView.class);
    target.mPraiseNumTv = finder.findRequiredViewAsType(source, R.id.praise_num_tv, "field 'mPraiseNumTv'", TextView.class);
    target.topicDetailBackIv = finder.findRequiredViewAsType(source, R.id.topic_detail_back_iv, "field 'topicDetailBackIv'", ImageView.class);
    // topic_detail_iv_one and topic_detail_iv_two are both bound as TextView.
    target.mTopicDetailIvOne = finder.findRequiredViewAsType(source, R.id.topic_detail_iv_one, "field 'mTopicDetailIvOne'", TextView.class);
    target.mTopicDetailIvTwo = finder.findRequiredViewAsType(source, R.id.topic_detail_iv_two, "field 'mTopicDetailIvTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields, in the same order, that the constructor filled, so the view no longer
    // keeps the widgets. Keep both lists in step when adding a binding.
    target.topicDetailBackgroundIv = null;
    target.mTopicDetailShareIv = null;
    target.topicDetailTitleTv = null;
    target.topicDetailAuthorTv = null;
    target.p2pLetterBtn = null;
    target.topicDetailPriceTv = null;
    target.mKeysTagGroup = null;
    target.mCollectLayout = null;
    target.topicDetailHeadIv = null;
    target.mTopicDetailHeadLl = null;
    target.mIconCollectIv = null;
    target.mCollectNumTv = null;
    target.mPraiseLayout = null;
    target.mPraiseLogoImg = null;
    target.mCollectLogoImg = null;
    target.mPraiseNumTv = null;
    target.topicDetailBackIv = null;
    target.mTopicDetailIvOne = null;
    target.mTopicDetailIvTwo = null;

    // Set last, so a repeated call is caught by the check above.
    this.target = null;
  }
}
