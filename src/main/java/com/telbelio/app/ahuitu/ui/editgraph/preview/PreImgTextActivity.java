/*
 * Previews a picture-and-text collection before it is submitted. launch parks the media list in
 * PendingMediaHolder and starts this screen for a result. setupViews takes the list, treats
 * element 0 as the CoverMediaInfo shown in an inflated header and footer, and lists the remaining
 * items between them in the RecyclerView. A scroll listener fades the toolbar in and moves the
 * cover title into it as the header scrolls away. Submit is styled and made clickable only when
 * the cover passes every check in updateSubmitState; submitting returns result code 501, and
 * cancelling finishes without setting one.
 */
package com.telbelio.app.ahuitu.ui.editgraph.preview;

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
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.ui.editgraph.GraphEditHelper;
import com.telbelio.app.ahuitu.ui.editpic.InputValidator;
import com.telbelio.app.ahuitu.widget.NewTagGroup;

import java.util.ArrayList;
import java.util.List;

public class PreImgTextActivity extends BaseUIActivity {


    @BindView(R.id.cancal_iv)
    ImageView mCancalIv;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.review_toolbar_tv)
    TextView mReviewToolbarLayout;
    @BindView(R.id.review_recycler)
    RecyclerView mReviewRecycler;
    private ImageView coverImageView;
    private TextView coverTitleView;
    private TextView coverInfosView;
    private TextView coverDescView;
    private TextView footerTitleView;
    private NewTagGroup keysTagGroup;
    private CoverMediaInfo coverInfo;
    /**
     * Stays the empty default when no list is pending, so bindCover still runs; otherwise it is
     * replaced by the list passed to launch.
     */
    ArrayList<MediaInfo> mediaList = new ArrayList<MediaInfo>();
    private CoverMediaInfo validatedCover;
    PreviewAdapter previewAdapter;
    /**
     * Running sum of vertical scroll deltas, used as the distance scrolled from the top.
     */
    float scrollOffset;
    private int scrollThreshold;
    /**
     * Zero until the runnable posted in setupViews measures the toolbar.
     */
    private int toolbarHeight;
    View footerView;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgament_pre_content);
        ButterKnife.bind(this);
        // Header and footer are inflated without a parent and appear only once setupRecycler adds
        // them to the adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.review_head, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.review_tail, null);
        coverImageView = (ImageView) headerView.findViewById(R.id.cover_img_view);
        coverTitleView = (TextView) headerView.findViewById(R.id.cover_img_tv);
        coverInfosView = (TextView) headerView.findViewById(R.id.cover_img_infos);
        coverDescView = (TextView) headerView.findViewById(R.id.cover_img_desc);
        footerTitleView = (TextView) footerView.findViewById(R.id.bottom_tv_title);
        keysTagGroup = (NewTagGroup) footerView.findViewById(R.id.keys_tag_group);
        setupViews();
    }

    private void setupViews() {
        // takePending empties the holder, so a recreated activity finds nothing pending and keeps
        // the empty default list.
        if (PendingMediaHolder.hasPending()) {
            mediaList = PendingMediaHolder.takePending();
        }
        setupRecycler();
        scrollThreshold = (int) getResources().getDimension(R.dimen.dimen_420_dip);
        mReviewRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                // Alpha grows linearly over the distance scrollThreshold - toolbarHeight and is
                // held at 1 beyond it. With a 1000 px threshold and a 100 px toolbar, 450 px of
                // scroll gives 0.5 and 900 px gives 1.
                float alpha = (scrollOffset >= scrollThreshold - toolbarHeight) ? 1f
                        : scrollOffset / ((scrollThreshold - toolbarHeight) * 1f);
                // Past half opacity the cover title moves into the toolbar and the back icon
                // switches. The layout's required-title placeholder text is replaced by a fixed
                // caption rather than shown as a title.
                if (alpha > 0.5) {
                    if ("标题内容为必填项".equals(coverTitleView.getText())) {
                        mReviewToolbarLayout.setText("图文集预览");
                    } else {
                        mReviewToolbarLayout.setText(coverTitleView.getText());
                    }

                    coverTitleView.setVisibility(View.INVISIBLE);
                    mCancalIv.setImageResource(R.mipmap.icon_navi_return_nor);
                } else {
                    mReviewToolbarLayout.setText("");
                    coverTitleView.setVisibility(View.VISIBLE);
                    mCancalIv.setImageResource(R.mipmap.icon_picture_return_nor);
                }
                mReviewToolbarLayout.setAlpha(alpha);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // calculate toolbar height
        headerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when getHeight returns the measured height; until then,
                // scroll updates use a toolbarHeight of 0.
                toolbarHeight = mReviewToolbarLayout.getHeight();
                mReviewToolbarLayout.setVisibility(View.VISIBLE);
                mReviewToolbarLayout.setAlpha(0); //hide it first
            }
        });
        bindCover();
    }

    private void bindCover() {
        // Element 0 is cast to CoverMediaInfo. An empty list shows a gray placeholder and returns
        // before the tags and the submit state are set.
        coverInfo = mediaList.isEmpty() ? null : (CoverMediaInfo) mediaList.get(0);
        if (coverInfo == null) {
            ColorDrawable part = new ColorDrawable(Color.parseColor("#D8D8D8"));
            coverImageView.setImageDrawable(part);
            return;
        } else {
            Glide.with(this).load(coverInfo.getPicurl()).into(coverImageView);
        }
        //封面图片未加载完成
        if (coverInfo.getPicurl().length() == 0) {
            // An empty picture URL shows the info text on the cover instead.
            coverInfosView.setVisibility(View.VISIBLE);
        } else {
            coverInfosView.setVisibility(View.GONE);
        }

        // An empty title keeps the layout's placeholder text, which the scroll listener tests for.
        if (coverInfo.getTitle().length() != 0) {
            coverTitleView.setText(coverInfo.getTitle());
        }

        // A description is start-aligned only when present; otherwise the layout's default text
        // and gravity stay.
        if (coverInfo.getDesc().length() != 0) {
            coverDescView.setText(coverInfo.getDesc());
            coverDescView.setGravity(Gravity.START);
        }
        addSubjectTag(coverInfo.getSubjectname());
        // Keywords are split by DetailApi.splitKeywords and shown as tags in the footer.
        keysTagGroup.setTags(DetailApi.splitKeywords(coverInfo.getKw()));
        updateSubmitState();
    }

    /**
     * Adds the subject name as a separate label view in the tag group; a null or empty name adds
     * nothing.
     */
    private void addSubjectTag(String subjectName) {
        if (!TextUtils.isEmpty(subjectName)) {
            TextView labelTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.single_item_tv, null);
            labelTv.setText(subjectName);
            keysTagGroup.setTextView(labelTv);
        }
    }

    /**
     * Checks run in order and the first failure disables submit: a nonzero cover picture id, a
     * valid title, a valid description, lastUploadedIndex equal to the last position of mediaList,
     * and valid keywords. With five items, lastUploadedIndex must return 4.
     */
    private void updateSubmitState() {
        // A first element that is not a CoverMediaInfo leaves the button in its current state.
        if (mediaList.get(0) instanceof CoverMediaInfo) {
            validatedCover = (CoverMediaInfo) mediaList.get(0);
        } else {
            return;
        }
        if (validatedCover.getCoverapicid() == 0) {
            setSubmitEnabled(false);
            return;
        }
        if (!InputValidator.validateTitle(validatedCover.getTitle(), this, "", false)) {
            setSubmitEnabled(false);
            return;
        }
        if (!InputValidator.validateDesc(validatedCover.getDesc(), this, false)) {
            setSubmitEnabled(false);
            return;
        }
        if (GraphEditHelper.lastUploadedIndex(mediaList) != mediaList.size() - 1) {
            setSubmitEnabled(false);
            return;
        }
        if (!InputValidator.validateCoverKeys(validatedCover.getKw(), this, "", false)) {
            setSubmitEnabled(false);
            return;
        }
        setSubmitEnabled(true);
    }

    /**
     * Disabling swaps to the gray background and makes the view unclickable, so the tv_submit
     * click handler cannot fire.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (!enabled) {
            mTvSubmit.setBackgroundResource(R.drawable.bg_textview_gray);
            mTvSubmit.setClickable(false);
        } else {
            mTvSubmit.setBackgroundResource(R.drawable.bg_textview_yellow);
            mTvSubmit.setClickable(true);
        }
    }

    private void setupRecycler() {
        // A list with zero or one item (the cover only) sets no adapter, so the header and footer
        // views are never displayed.
        if (mediaList == null || mediaList.size() < 2) {
            return;
        }
        // subList is a view of mediaList from index 1, so the adapter sees the items after the
        // cover without a copy.
        List<MediaInfo> actualMediaList = mediaList.subList(1, mediaList.size());
        previewAdapter = new PreviewAdapter(this, actualMediaList);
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


    /**
     * Carries the list from launch to the new activity in memory rather than through the Intent.
     * It holds one pending list at a time, and a later setPending overwrites it.
     */
    private enum PendingMediaHolder {
        INSTANCE;
        private ArrayList<MediaInfo> pendingMediaList;

        public static boolean hasPending() {
            return INSTANCE.pendingMediaList != null;
        }

        public static void setPending(ArrayList<MediaInfo> verifyList) {
            INSTANCE.pendingMediaList = verifyList;
        }

        /**
         * Returns the list and clears the slot, so it is handed over only once.
         */
        public static ArrayList<MediaInfo> takePending() {
            ArrayList<MediaInfo> hold = INSTANCE.pendingMediaList;
            INSTANCE.pendingMediaList = null;

            return hold;
        }
    }

    /**
     * Starts with request code 500; the caller gets 501 only after a submit.
     */
    public static void launch(Activity activity, ArrayList<MediaInfo> verifyList) {
        Intent intent = new Intent(activity, PreImgTextActivity.class);
        PendingMediaHolder.setPending(verifyList);
        activity.startActivityForResult(intent, 500);
    }

    /**
     * Without a save no result is set, so the caller receives the platform's RESULT_CANCELED.
     */
    public void finishWithResult(boolean saved) {
        if (saved) {
            setResult(501, new Intent());
        }
        finish();
    }
}
