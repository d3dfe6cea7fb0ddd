/*
 * Holds the detail screen's widgets bound by ButterKnife and fills them from an ImgDetail.
 * initWidget makes the presenter activity the click listener for six controls, and bindDetail
 * wires the graphic and topic labels to the listener it is given. The activity calls
 * clearAuthorDrawable before each load, bindDetail on success and resetBackground on failure. The
 * state setters and playScaleAnimation serve the praise and favorite actions. setPraiseState and
 * setCollectState return 1 or 0 to mirror the state they display.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.ImgDetail;
import com.telbelio.app.ahuitu.ui.search.SearchActivity;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.widget.NewTagGroup;
import com.telbelio.app.ahuitu.widget.TagGroup;

public class ImgDetailView extends BaseView<ImgDetailActivity> {

    @BindView(R.id.topic_detail_background_iv)
    ImageView topicDetailBackgroundIv;
    @BindView(R.id.topic_detail_shared_iv)
    ImageView mTopicDetailShareIv;
    @BindView(R.id.topic_detail_title_tv)
    TextView topicDetailTitleTv;
    @BindView(R.id.topic_detail_author_tv)
    TextView topicDetailAuthorTv;
    @BindView(R.id.p2p_letter_btn)
    Button p2pLetterBtn;
    @BindView(R.id.topic_detail_price_tv)
    TextView topicDetailPriceTv;
    @BindView(R.id.keys_tag_group)
    NewTagGroup mKeysTagGroup;
    @BindView(R.id.collect_layout)
    LinearLayout mCollectLayout;
    @BindView(R.id.topic_detail_head_iv)
    ImageView topicDetailHeadIv;
    @BindView(R.id.topic_detail_head_ll)
    LinearLayout mTopicDetailHeadLl;
    @BindView(R.id.icon_collect_iv)
    ImageView mIconCollectIv;
    @BindView(R.id.collect_num_tv)
    TextView mCollectNumTv;
    @BindView(R.id.praise_layout)
    LinearLayout mPraiseLayout;
    @BindView(R.id.praise_logo_img)
    ImageView mPraiseLogoImg;
    @BindView(R.id.collect_logo_img)
    TextView mCollectLogoImg;
    @BindView(R.id.praise_num_tv)
    TextView mPraiseNumTv;
    @BindView(R.id.topic_detail_back_iv)
    ImageView topicDetailBackIv;
    @BindView(R.id.topic_detail_iv_one)
    TextView mTopicDetailIvOne;
    @BindView(R.id.topic_detail_iv_two)
    TextView mTopicDetailIvTwo;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The graphic and topic labels are not listed here, because bindDetail sets their
        // listener.
        ViewClickHelper.setOnClickListeners(presenter, p2pLetterBtn, mTopicDetailHeadLl, topicDetailBackIv, mTopicDetailShareIv, mPraiseLayout, mCollectLayout);
    }

    public void clearAuthorDrawable() {
        topicDetailAuthorTv.setCompoundDrawables(null, null, null, null);
    }

    public void bindDetail(ImgDetail detail, boolean collected, View.OnClickListener listener) {

        // Without a context nothing is bound, because resources, images and the tag listener all
        // need it.
        if (context == null) return;

        // Hides the message button when the logged-in user owns the picture. INVISIBLE keeps its
        // layout space.
        if ((LoginManager.getInstance().isLoggedIn()) && detail.getUserid() == LoginManager.getInstance().getUserId()) {//为自己图片的时候，隐藏私信按钮
            p2pLetterBtn.setVisibility(View.INVISIBLE);
        }

        topicDetailTitleTv.setText(detail.getPicname());
        topicDetailAuthorTv.setText(detail.getUsername());


        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds.
        // The badge shows at the right only when isSensitiveKeyword is true for the user id
        // string.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_symbol_official_m);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if(!GlobalParam.getInstance().isSensitiveKeyword(""+detail.getUserid())) {
            topicDetailAuthorTv.setCompoundDrawables(null, null, null, null);
        }else {
            topicDetailAuthorTv.setCompoundDrawables(null, null, drawable, null);
        }


        // Prefixes the price with the yuan sign, for example 25 shows as "￥25".
        topicDetailPriceTv.setText("￥" + detail.getPicprice());
        mKeysTagGroup.setTags(DetailApi.splitKeywords(detail.getKw()));
        if(topicDetailBackgroundIv!=null) {
            // Memory and disk caching are both off, so each bind loads the picture again. Failures
            // show the error placeholder.
            Glide.with(context).load(detail.getPicurl())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.mipmap.pic_errorholder)
                    .into(topicDetailBackgroundIv);
        }
        setCollectState(collected);
        // Praise shows as on only when prasie is exactly 1.
        setPraiseState(detail.getPrasie() == 1);
        setPraiseCount(detail.getPrasiecount());

        // Avatar URL is the avatar base string followed by the user id.
        String request = context.getString(R.string.urlavatar) + detail.getUserid();

        if(topicDetailHeadIv!=null) {
            Glide.with(context).load(request)
                    .transform(new CircleTransform(context))
                    .placeholder(R.drawable.bg_ovil_placeholder).
                    into(topicDetailHeadIv);
        }

        // A tag click opens search with the tag under the "detatil_search_kw" extra key, spelled
        // as the search screen reads it.
        mKeysTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("detatil_search_kw", tag);
                context.startActivity(intent);
            }
        });

        // Each label appears only with a non-empty name. GONE removes its space from the layout.
        if(!TextUtil.isEmpty(detail.getGraphicname())){
            mTopicDetailIvOne.setVisibility(View.VISIBLE);
            mTopicDetailIvOne.setText(detail.getGraphicname());
        }else {
            mTopicDetailIvOne.setVisibility(View.GONE);
        }

        if(!TextUtil.isEmpty(detail.getTopicname())){
            mTopicDetailIvTwo.setVisibility(View.VISIBLE);
            mTopicDetailIvTwo.setText(detail.getTopicname());
        }else{
            mTopicDetailIvTwo.setVisibility(View.GONE);
        }

        mTopicDetailIvOne.setOnClickListener(listener);
        mTopicDetailIvTwo.setOnClickListener(listener);


    }

    public void resetBackground() {
        if(topicDetailBackgroundIv!=null) {
            Glide.with(context)
                    .load(R.mipmap.pic_errorholder)
                    .into(topicDetailBackgroundIv);
        }
    }

    /**
     * The returned 1 or 0 is the value the activity sends as the new praise state.
     */
    public int setPraiseState(boolean isPraise) {

        if (isPraise) {
            mPraiseLogoImg.setImageResource(R.mipmap.icon_dicover_like_sel);
            return 1;
        } else {
            mPraiseLogoImg.setImageResource(R.mipmap.icon_story_like_nor);
            return 0;
        }
    }

    public int setCollectState(boolean isCollect) {
        if (isCollect) {
            mIconCollectIv.setImageResource(R.mipmap.icon_dicover_collect_sel);
            return 1;
        } else {
            mIconCollectIv.setImageResource(R.mipmap.icon_story_collect_nor);
            return 0;
        }
    }

    public void setPraiseCount(int count) {
        // A zero count is hidden, and INVISIBLE keeps the row from shifting.
        if (count == 0) {
            mPraiseNumTv.setVisibility(View.INVISIBLE);
        } else {
            mPraiseNumTv.setVisibility(View.VISIBLE);
            mPraiseNumTv.setText(count + "");
        }
    }

    /**
     * Scales the view on both axes from 1 to 2 and back over 500 ms, run together. The listener
     * only logs the start.
     */
    public void playScaleAnimation(View target) {

        ObjectAnimator ota = ObjectAnimator.ofFloat(target, "scaleX", 1f, 2f, 1f);
        ota.setDuration(500);

        ObjectAnimator ota2 = ObjectAnimator.ofFloat(target, "scaleY", 1f, 2f, 1f);
        ota2.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.log("anni", "start");
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.playTogether(ota, ota2);
        set.start();
    }
}
