/*
 * Builds the topic detail screen: a header with cover image, introduction and title, followed by a
 * paged list of works, plus a title bar that fades in and a title that moves in as the list
 * scrolls. setTopicData must run before initView, because initView reads the stored introduce,
 * title, cover URL and type when it fills the header. The list content arrives through the
 * TopicDetailModel.WorksCallback methods: showWorks replaces the list, appendWorks adds a page,
 * and disableLoadMore stops further page requests. The upload button opens the album screen for a
 * logged-in user and the login screen otherwise.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.ProWorksAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.SpacingDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.TitileTextView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class TopicDetailView extends BaseView<TopicDetailActivity> implements ProWorksAdapter.WorksListener, TopicDetailModel.WorksCallback {
    @BindView(R.id.pd_back_iv)
    ImageView pdBackIv;
    @BindView(R.id.pd_title_ll)
    FrameLayout pdTitleLl;
    ///作品相关
    @BindView(R.id.projectdetail_rv)
    RecyclerView projectdetailRv;
    @BindView(R.id.pd_upload_btn)
    Button pdUploadBtn;
    /**
     * Topic fields set by setTopicData and read once by initView; changing them later does not
     * update the header already built.
     */
    private String introduce;
    private String coverUrl;
    private int topicType;
    private String title;
    private LinearLayoutManager layoutManager;
    /**
     * Highest last-visible adapter position seen during a fling; it only ever grows, so Glide is
     * paused only while flinging into rows not yet reached.
     */
    private int lastVisiblePosition;
    /**
     * Scroll geometry in pixels, computed once in initView from layout heights and then read by
     * the scroll listener.
     */
    private float headerHeight;
    private float titleBarHeight;
    private float fadeDistance;
    private float titleStartOffset;
    private float titleEndOffset;
    private float titleRange;
    /**
     * Running sum of every vertical dy since the listener was attached, used as the list's
     * distance from the top.
     */
    float scrollY;
    private ImageView headerImage;
    private TextView introduceTextView;
    private LinearLayout returnLayout;
    private float shadowHeight;
    private float textHeight;
    private float textTop;
    private TextView shadowText;
    private int topicId;
    private ProWorksAdapter adapter;
    private List<ProDetailWorks> works;
    @BindView(R.id.title_textView)
    TitileTextView titleTextView;


    @Override
    @SuppressLint("ResourceAsColor")
    public void initView() {
        super.initView();

        works = new ArrayList<>();
        // The adapter shares the works list; showWorks and appendWorks later replace or extend its
        // data through the adapter.
        adapter = new ProWorksAdapter(works, activity, this);

        //设置加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                activity.loadMoreWorks();
            }
        }, projectdetailRv);

        View header = LayoutInflater.from(context).inflate(R.layout.pd_header, null);

        returnLayout = (LinearLayout) header.findViewById(R.id.pd_return_ll);
        header.findViewById(R.id.pd_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        introduceTextView = (TextView) header.findViewById(R.id.pd_introduce_tv);
        introduceTextView.setText(introduce);
        shadowText = (TextView) header.findViewById(R.id.shadow_tv);
        shadowText.setText(title);
        // The default label sits before case 1 with no break, so every topicType value runs the
        // same setup.
        switch (topicType) {
            default:
            case 1:
                Logger.log("tvt", shadowText.getLayoutParams().height + " " + shadowText.getPaint().getFontMetrics().ascent + " " + shadowText.getPaint().getFontMetrics().bottom);
                headerImage = (ImageView) header.findViewById(R.id.pd_pic);
                // The cover is loaded into a SimpleTarget, and the drawable is set on headerImage
                // only once Glide delivers it.
                Glide.with(context)
                        .load(coverUrl).centerCrop().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GlideDrawable resource, @Nullable GlideAnimation<? super GlideDrawable> transition) {
                        headerImage.setImageDrawable(resource);
                    }
                });
                adapter.setOnItemChildClickListener(activity);
                // The header is added before setAdapter, so it is adapter position 0 when the list
                // first lays out.
                adapter.addHeaderView(header);
                layoutManager = new LinearLayoutManager(context);
                // These heights come from layout params, so they hold only when the layout gives
                // fixed pixel sizes; wrap_content or match_parent would give negative values here.
                headerHeight = headerImage.getLayoutParams().height;//图片的高度
                titleBarHeight = pdTitleLl.getLayoutParams().height;
                fadeDistance = headerHeight - titleBarHeight;//内容视图顶部到标题栏底部的距离
                shadowHeight = shadowText.getLayoutParams().height;
                Rect bounds = new Rect();
                // Measures one CJK glyph to get the real ink height of the title text, which is
                // smaller than the TextView's own height.
                shadowText.getPaint().getTextBounds("你", 0, 1, bounds);
                textHeight = bounds.height();
                // Centres that glyph in the shadow view: shadowHeight 100 and textHeight 40 give
                // textTop 30.
                textTop = (shadowHeight - textHeight) / 2f;
                // Example: header 600, title bar 150 → fadeDistance 450; with textTop 30 the title
                // starts moving at 450 + 30 − 150 = 330, ends at 450, so titleRange is 120.
                titleStartOffset = fadeDistance + textTop - titleBarHeight;//文字刚滑到底部时与底部的间距
                titleEndOffset = headerHeight - titleBarHeight;
                titleRange = titleEndOffset - titleStartOffset;
                int dividerSize = (int) context.getResources().getDimension(R.dimen.dimen_1_dip);
                projectdetailRv.addItemDecoration(new SpacingDecoration(dividerSize));
                projectdetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        scrollY += dy;
                        Logger.log("scorll23", "" + titleStartOffset + " " + scrollY + " " + titleEndOffset);
                        // Bar alpha rises linearly until the header bottom meets the bar: with
                        // fadeDistance 450, scrollY 225 gives alpha 0.5, and anything from 450 on
                        // is clamped to 1.
                        if (scrollY < fadeDistance) {
                            Logger.log("zcc", "" + scrollY / fadeDistance);
                            pdTitleLl.setAlpha(scrollY / fadeDistance);
                        } else {
                            pdTitleLl.setAlpha(1f);
                        }
                        // Maps scrollY onto a 0..1 title fraction: with start 330 and range 120,
                        // scrollY 390 gives (390 − 330) / 120 = 0.5; below the start it is 0, past
                        // the end it is 1.
                        if (scrollY < titleStartOffset) {
                            titleTextView.setTextAndFraction(title,0f);
                        } else if (titleStartOffset <= scrollY && scrollY <= titleEndOffset) {
                            titleTextView.setTextAndFraction(title,(scrollY - titleStartOffset) / titleRange);
                        } else if (scrollY > titleEndOffset) {
                            titleTextView.setTextAndFraction(title,1f);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Any state other than a fling lets images load again; the isFinishing
                        // check avoids resuming Glide for an activity that is going away.
                        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                            // 加载图片
                            if (!activity.isFinishing()) {
                                Glide.with(activity).resumeRequests();
                            }
                        } else {
                            // 停止加载
                            int lastV = layoutManager.findLastVisibleItemPosition();
                            if (lastVisiblePosition < lastV) {
                                lastVisiblePosition = lastV;
                                Glide.with(activity).pauseRequests();
                            }
                        }

                    }
                });
                projectdetailRv.setLayoutManager(layoutManager);
                projectdetailRv.setAdapter(adapter);

                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    public void onDataEvent(int msg, int code, String data) {

    }

    @Override
    public void onItemAction(String msg, int code, View view, int adapterPos) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setTopicData(String pic_url, String title, int type, String introduce, int id) {
        this.introduce = introduce;
        coverUrl = pic_url;
        topicType = type;
        this.title = title;
        topicId = id;
    }

    @Override
    public void showWorks(List<ProDetailWorks> data) {
        // Replaces the adapter's whole data set with the first page of works.
        adapter.setNewData(data);
    }

    @Override
    public void disableLoadMore() {
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void appendWorks(List<ProDetailWorks> appends) {
        // addData appends the list; showWorks uses setNewData with the List.
        adapter.addData(appends);
        // Marks the current page as loaded so the adapter can request the next page when the end
        // is reached again.
        adapter.loadMoreComplete();
    }

    @OnClick({R.id.pd_back_iv, R.id.pd_upload_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pd_back_iv:
                activity.finish();
                break;
            // Extras passed on are the topic id and title from setTopicData under the keys
            // "topicid" and "toptitle".
            case R.id.pd_upload_btn:
                if (LoginManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    intent.putExtra("topicid", topicId);
                    intent.putExtra("toptitle", title);
                    activity.startActivity(intent);
                } else {
                    LoginActivity.start(activity);
                }
                break;
        }
    }
}
