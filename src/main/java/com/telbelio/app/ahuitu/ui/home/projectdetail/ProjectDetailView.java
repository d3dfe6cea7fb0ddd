/*
 * Builds the project detail screen for ProjectDetailActivity: a RecyclerView of works whose
 * header, inflated from pd_header, holds the project image, the introduction and a shadow title.
 * Nothing is built until setData has stored the project fields. The activity then calls initViews
 * and later feeds pages through showWorks, appendWorks and showEmpty, while the adapter's
 * load-more hook calls activity.loadMore. Scrolling keeps a running pixel offset that fades in the
 * title bar and moves the title's transition forward, and flings pause Glide loads. The upload
 * button opens the album for this topic, or the login screen when no user is logged in.
 */
package com.telbelio.app.ahuitu.ui.home.projectdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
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
import com.telbelio.app.ahuitu.adapter.WorksAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.SpaceDecoration;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitileTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ProjectDetailView 界面
 */

public class ProjectDetailView extends BaseFragment<ProjectDetailActivity> implements ProjectDetailContract.ProjectView {
    private float headerHeight; //头部背景的高
    private float titleBarHeight;//标题栏高

    private float titleStartScroll;//标题开始滑动值
    private float titleEndScroll; //标题滑动结束值

    /**
     * Scroll distance over which the title progress runs from 0 to 1: titleEndScroll minus
     * titleStartScroll.
     */
    private float titleScrollRange;
    float scrollY; //当前滚动像素值
    private String picUrl;
    private String title;
    private String introduce;
    private ImageView headerImage;
    private WorksAdapter adapter;
    private List<ProDetailWorks> works;
    @BindView(R.id.pd_back_iv)
    ImageView pdBackIv;
    @BindView(R.id.pd_upload_btn)
    Button pdUploadBtn;
    private TextView introduceTv;
    private TextView shadowTv;
    /**
     * Height of the bounds of one character measured with shadowTv's paint.
     */
    private float textHeight;
    /**
     * Space above that character when it is centred in shadowTv's height.
     */
    private float textTop;
    private float textBoundsTop;
    /**
     * Scroll offset at which the header image has slid fully under the title bar: header height
     * minus title bar height.
     */
    private float maxScroll;
    private int topicId;
    private LinearLayout headerReturnLl;
    private int type;
    @BindView(R.id.pd_title_ll)
    FrameLayout pdTitleLl;


    @BindView(R.id.title_textView)
    TitileTextView titleTextView;
    @BindView(R.id.projectdetail_rv)
    RecyclerView projectdetailRv;
    private LinearLayoutManager layoutManager;
    /**
     * Highest last-visible adapter position seen during flings; it starts at 0 and only grows.
     */
    private int lastVisiblePosition;
    /**
     * Set by setData. The base builds the view once before the activity hands the data over;
     * initViews waits for the activity's own call.
     */
    private boolean dataHandedOver;


    @Override
    public int getLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initViews() {
        if (!dataHandedOver) {
            return;
        }
        super.initViews();
        works = new ArrayList<>();
        adapter = new WorksAdapter(activity, works);
        // Load-more is bound to projectdetailRv and asks the activity for the next page, whose
        // reply comes back through appendWorks or showEmpty.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                activity.loadMore();
            }
        }, projectdetailRv);
        // The header is inflated without a parent and then added to the adapter as a header view,
        // so it scrolls with the rows and counts toward scrollY.
        View view = LayoutInflater.from(context).inflate(R.layout.pd_header, null);
        headerReturnLl = (LinearLayout) view.findViewById(R.id.pd_return_ll);
        view.findViewById(R.id.pd_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        introduceTv = (TextView) view.findViewById(R.id.pd_introduce_tv);
        introduceTv.setText(introduce);
        shadowTv = (TextView) view.findViewById(R.id.shadow_tv);
        shadowTv.setText(title);
        // The switch has only a default branch, so every type value takes this path.
        switch (type) {
            default:
                LogUtil.log("tvt", shadowTv.getLayoutParams().height + " " + shadowTv.getPaint().getFontMetrics().ascent + " " + shadowTv.getPaint().getFontMetrics().bottom);
                headerImage = (ImageView) view.findViewById(R.id.pd_pic);
                // Glide hands the loaded drawable to a SimpleTarget, which puts it on the header
                // image when it is ready.
                Glide.with(context)
                        .load(picUrl)
                        .centerCrop()
                        .into(new SimpleTarget<GlideDrawable>() {

                            @Override
                            public void onResourceReady(GlideDrawable resource,
                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                                headerImage.setImageDrawable(resource);
                            }
                        });
                // Child-view clicks in rows go to the activity, which handles the share icon.
                adapter.setOnItemChildClickListener(activity);

                adapter.addHeaderView(view);
                layoutManager = new LinearLayoutManager(context);

                //初始化
                headerHeight = headerImage.getLayoutParams().height;
                // These sizes are read from layout params and used as pixels, so the layouts must
                // give the header image, title bar and shadowTv exact heights.
                titleBarHeight = pdTitleLl.getLayoutParams().height;

                maxScroll = headerHeight - titleBarHeight;

                textBoundsTop = shadowTv.getLayoutParams().height;

                Rect bounds = new Rect();
                shadowTv.getPaint().getTextBounds("你", 0, 1, bounds);

                textHeight = bounds.height();
                textTop = (textBoundsTop - textHeight) / 2.0F;

                // Example: a header of 600, a title bar of 120, shadowTv of 80 and a glyph of 40
                // give maxScroll 480, textTop 20, titleStartScroll 480+20-120 = 380,
                // titleEndScroll 480 and a range of 100; titleEndScroll always equals maxScroll.
                titleStartScroll = maxScroll + textTop - titleBarHeight;

                titleEndScroll = headerHeight - titleBarHeight;
                titleScrollRange = titleEndScroll - titleStartScroll;
                //添加间距
                int pad = (int) context.getResources().getDimension(R.dimen.dimen_12_dip);
                projectdetailRv.addItemDecoration(new SpaceDecoration(pad));
                //滑动监听
                projectdetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // scrollY starts at 0 and sums every dy, so it tracks the offset from the
                        // top without asking the RecyclerView, and it falls again when scrolling
                        // back up.
                        scrollY += dy;

                        LogUtil.log("scorll23", titleStartScroll + " " + scrollY + " " + titleEndScroll);
                        //更改标题栏透明度
                        if (scrollY < maxScroll) {
                            LogUtil.log("zcc", scrollY / maxScroll + "");
                            // Alpha rises linearly from 0 at the top; with the example numbers,
                            // scrollY 240 gives 0.5, and from 480 on it stays at 1.
                            pdTitleLl.setAlpha(scrollY / maxScroll);
                        } else {
                            pdTitleLl.setAlpha(1);
                        }
                        //更新标题渐变进度
                        if (scrollY < titleStartScroll) {
                            titleTextView.setTitleProgress(title, 0);
                        } else if (titleStartScroll <= scrollY && scrollY <= titleEndScroll) {
                            // With the example numbers, scrollY 430 gives (430-380)/100 = 0.5;
                            // below 380 the progress is 0 and above 480 it is 1.
                            titleTextView.setTitleProgress(title, (scrollY - titleStartScroll) / titleScrollRange);
                        } else if (scrollY > titleEndScroll) {
                            titleTextView.setTitleProgress(title, 1);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // The first call is made only when the fling reaches
                        // a row further down than any seen before. Every other state makes the
                        // second call unless the activity is finishing.
                        switch (newState) {
                            // 惯性滚动
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                                if (lastVisiblePosition < lastVisibleItem) {
                                    lastVisiblePosition = lastVisibleItem;
                                    Glide.with(activity).pauseRequests();
                                }
                                break;
                            // 空闲或拖动
                            default:
                                if (!activity.isFinishing()) {
                                    Glide.with(activity).resumeRequests();
                                }
                                break;
                        }
                    }
                });
                projectdetailRv.setLayoutManager(layoutManager);
                projectdetailRv.setAdapter(adapter);
                break;

        }


    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Must run before initViews, since it sets the flag that lets initViews build the list; id
     * becomes the topic id sent to the album screen.
     */
    public void setData(String picUrl, String title, int type, String introduce, int id) {
        this.introduce = introduce;
        this.picUrl = picUrl;
        this.type = type;
        this.title = title;
        this.topicId = id;
        dataHandedOver = true;
    }

    @Override
    public void showWorks(List<ProDetailWorks> works) {
        // Replaces the adapter's rows with the first page.
        adapter.setNewData(works);

    }

    @Override
    public void showEmpty() {
        // Turns load-more off, so the list stops calling activity.loadMore; used for an empty page
        // and for a failed fetch.
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void appendWorks(List<ProDetailWorks> works) {
        adapter.addData(works);
        // Ends the adapter's loading state after the rows are added, so the next load-more can be
        // requested.
        adapter.loadMoreComplete();
    }



    @OnClick({R.id.pd_back_iv, R.id.pd_upload_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pd_back_iv:
                activity.finish();
                break;
            //上传按钮
            case R.id.pd_upload_btn:
                // A logged-in user goes to AlbumActivity with the topic id and title as the extras
                // "topicid" and "toptitle"; anyone else is sent to LoginActivity.
                if (UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    intent.putExtra("topicid", topicId);
                    intent.putExtra("toptitle", title);
                    activity.startActivity(intent);
                } else {
                    LoginActivity.launch(activity);
                }
                break;
        }
    }
}
