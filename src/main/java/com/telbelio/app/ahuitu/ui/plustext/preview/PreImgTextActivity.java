/*
 * Full-screen preview of an image-text set before it is submitted. start parks the list in a
 * static holder and launches for request code 500. onCreate inflates a header showing the cover
 * and a footer for title and tags. setupReview then takes the list, shows every item after the
 * cover between header and footer, fades the toolbar in as the list scrolls and fills the cover.
 * Item 0 is treated as the cover, and the submit button turns active only when the cover and all
 * other items pass validation. Submit finishes with result 501, while cancel finishes without
 * setting one.
 */
package com.telbelio.app.ahuitu.ui.plustext.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.ui.detail.KeywordUtil;
import com.telbelio.app.ahuitu.ui.edit.EditFieldUtil;
import com.telbelio.app.ahuitu.ui.plustext.MediaListUtil;
import com.telbelio.app.ahuitu.widget.NewTagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:图文集预览界面
 */

public class PreImgTextActivity extends HTBaseActivity {
    @BindView(R.id.cancal_iv)
    ImageView mCancalIv;
    @BindView(R.id.review_toolbar_tv)
    TextView mReviewToolbarLayout;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.review_recycler)
    RecyclerView mReviewRecycler;

    /**
     * 暂存启动预览时传入的数据
     */
    private enum PendingMediaHolder {
        /**
         * takePending empties the slot, so a parked list reaches one activity only. An activity
         * created later finds nothing and keeps its empty mediaList.
         */
        INSTANCE;

        private ArrayList<MediaInfo> pendingMedia;

        public static boolean hasPending() {
            return INSTANCE.pendingMedia != null;
        }

        public static void setPending(ArrayList<MediaInfo> media) {
            INSTANCE.pendingMedia = media;
        }

        public static ArrayList<MediaInfo> takePending() {
            ArrayList<MediaInfo> temp = INSTANCE.pendingMedia;
            INSTANCE.pendingMedia = null;
            return temp;
        }
    }

    /**
     * header view and footer view
     */
    View headerView;
    View footerView;
    PreviewAdapter previewAdapter;
    ArrayList<MediaInfo> mediaList = new ArrayList<>();
    private int coverHeight;
    private int toolbarHeight;
    /**
     * Sum of all vertical scroll deltas in pixels, used as the distance scrolled from the top.
     */
    float scrollOffset;
    /**
     * coverview
     */
    private ImageView coverImageView;
    private TextView coverTitleTv;
    private TextView coverInfosTv;
    private TextView coverDescTv;
    private TextView bottomTitleTv;
    /**
     * tag group
     */
    private NewTagGroup keysTagGroup;

    private CoverMediaInfo coverInfo, cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgament_pre_content);
        ButterKnife.bind(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.review_head, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.review_tail, null);
        coverImageView = (ImageView) headerView.findViewById(R.id.cover_img_view);
        coverTitleTv = (TextView) headerView.findViewById(R.id.cover_img_tv);
        coverInfosTv = (TextView) headerView.findViewById(R.id.cover_img_infos);
        coverDescTv = (TextView) headerView.findViewById(R.id.cover_img_desc);
        bottomTitleTv = (TextView) footerView.findViewById(R.id.bottom_tv_title);
        keysTagGroup = (NewTagGroup) footerView.findViewById(R.id.keys_tag_group);
        setupReview();
    }

    private void setupReview() {
        // Without a pending list, mediaList stays empty, so no adapter is built and the cover
        // falls back to a grey placeholder.
        if (PendingMediaHolder.hasPending())
            mediaList = PendingMediaHolder.takePending();
        setupAdapter();
        coverHeight = (int) getResources().getDimension(R.dimen.dimen_420_dip);
        mReviewRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The fade ratio runs over coverHeight minus toolbarHeight. With a 420 px cover
                // and a 60 px toolbar, 180 px scrolled gives 0.5 and 270 px gives 0.75, capped at
                // 1. toolbarHeight is 0 until the posted runnable has measured it.
                scrollOffset += dy;
                int lineHeight = coverHeight - toolbarHeight;
                float alpha = scrollOffset >= lineHeight ? 1 : scrollOffset / (1.0f * lineHeight);

                // Past half opacity, the cover title is hidden and the other back icon is used.
                // The toolbar reads "图文集预览" only while the cover title still holds the "标题内容为必填项"
                // (title required) text.
                if (alpha > 0.5) {
                    if ("标题内容为必填项".equals(coverTitleTv.getText()))
                        mReviewToolbarLayout.setText("图文集预览");
                    coverTitleTv.setVisibility(View.INVISIBLE);
                    mCancalIv.setImageResource(R.mipmap.icon_navi_return_nor);
                } else {
                    mReviewToolbarLayout.setText("");
                    coverTitleTv.setVisibility(View.VISIBLE);
                    mCancalIv.setImageResource(R.mipmap.icon_picture_return_nor);
                }

                mReviewToolbarLayout.setAlpha(alpha);
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Posting defers the read until after layout, when the toolbar has a measured height. It
        // is then shown fully transparent, so it appears only through the scroll fade.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                toolbarHeight = mReviewToolbarLayout.getHeight();
                mReviewToolbarLayout.setVisibility(View.VISIBLE);
                mReviewToolbarLayout.setAlpha(0);
            }
        });
        bindCover();
    }

    private void bindCover() {
        // Item 0 must be a CoverMediaInfo, or the cast throws. An empty list has no cover.
        cover = mediaList.isEmpty() ? null : (CoverMediaInfo) mediaList.get(0);
        // Returning here keeps the tag and submit steps, including updateSubmitState which reads
        // item 0, from running on an empty list; the submit button keeps the look its layout gives
        // it.
        if (cover == null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D8D8D8"));
            coverImageView.setImageDrawable(colorDrawable);
            return;
        } else {
            Glide.with(this).load(cover.getPicurl()).into(coverImageView);
        }

        // The info line shows only when the cover's picture URL is an empty string.
        if (cover.getPicurl().length() == 0) {
            coverInfosTv.setVisibility(View.VISIBLE);
        } else {
            coverInfosTv.setVisibility(View.GONE);
        }
        // An empty title or description leaves the header's layout text in place; a present
        // description is also aligned to the start.
        if (cover.getTitle().length() != 0) {
            coverTitleTv.setText(cover.getTitle());
        }
        if (cover.getDesc().length() != 0) {
            coverDescTv.setText(cover.getDesc());
            coverDescTv.setGravity(Gravity.START);
        }
        addSubjectTag(cover.getSubjectname());
        // Keywords are split by KeywordUtil and shown in the footer tag group after the album name
        // tag added just above.
        keysTagGroup.setTags(KeywordUtil.splitKeywords(cover.getKw()));
        updateSubmitState();
    }

    /**
     * 添加专辑名字属性
     */
    private void addSubjectTag(String content) {
        if (!TextUtils.isEmpty(content)) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.single_item_tv, null);
            textView.setText(content);
            keysTagGroup.setTextView(textView);
        }
    }

    /**
     * 更新提交按钮
     */
    private void updateSubmitState() {
        // Checks run in order, and the first failure greys the button and returns. They require a
        // nonzero cover picture id, a valid title, a valid description, every item after the cover
        // counted valid by MediaListUtil (for example 4 valid in a 5-entry list), and finally a
        // valid keyword string. Nothing changes when item 0 is not a CoverMediaInfo.
        if (mediaList.get(0) instanceof CoverMediaInfo) {
            coverInfo = (CoverMediaInfo) mediaList.get(0);
            if (coverInfo.getCoverapicid() == 0L) {
                setSubmitEnabled(false);
                return;
            }
            if (!EditFieldUtil.isTitleValid(coverInfo.getTitle(), PreImgTextActivity.this, "", false)) {
                setSubmitEnabled(false);
                return;
            }
            if (!EditFieldUtil.isDescValid(coverInfo.getDesc(), PreImgTextActivity.this, false)) {
                setSubmitEnabled(false);
                return;
            }
            if (MediaListUtil.countValidMedia(mediaList) != mediaList.size() - 1) {
                setSubmitEnabled(false);
                return;
            }

            if (!EditFieldUtil.isKeywordValid(coverInfo.getKw(), PreImgTextActivity.this, "", false)) {
                setSubmitEnabled(false);
            } else {
                setSubmitEnabled(true);
            }
        }
    }

    private void setSubmitEnabled(boolean b) {
        // When disabled, the button is grey and unclickable, so taps do not reach btnSubmit. When
        // enabled, it is yellow and clickable.
        if (!b) {
            mTvSubmit.setBackgroundResource(R.drawable.bg_textview_gray);
            mTvSubmit.setClickable(false);
        } else {
            mTvSubmit.setBackgroundResource(R.drawable.bg_textview_yellow);
            mTvSubmit.setClickable(true);
        }
    }

    private void setupAdapter() {
        // A cover alone, or an empty list, builds no adapter, so header and footer are not shown.
        if (mediaList == null || mediaList.size() < 2) {
            return;
        }

        // subList is a view over mediaList that skips the cover, so adapter position 0 is the
        // first image.
        List<MediaInfo> medias = mediaList.subList(1, mediaList.size());
        previewAdapter = new PreviewAdapter(this, medias);
        mReviewRecycler.setLayoutManager(new LinearLayoutManager(this));
        previewAdapter.addHeaderView(headerView);
        previewAdapter.addFooterView(footerView);
        mReviewRecycler.setAdapter(previewAdapter);
    }

    @OnClick(R.id.cancal_iv)
    public void btnChancle() {
        finishWithResult(false);
    }

    @OnClick(R.id.tv_submit)
    public void btnSubmit() {
        finishWithResult(true);
    }

    public static void start(Activity activity, ArrayList<MediaInfo> data) {
        Intent intent = new Intent(activity, PreImgTextActivity.class);
        PendingMediaHolder.setPending(data);
        // The caller's onActivityResult receives request code 500.
        activity.startActivityForResult(intent, 500);
    }

    public void finishWithResult(boolean success) {
        // Cancel sets no result, so the caller gets the default RESULT_CANCELED; only submit
        // reports 501.
        if (success) {
            setResult(501, new Intent());
        }
        finish();
    }
}
