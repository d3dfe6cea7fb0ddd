/*
 * Discover feed fragment. It shows a RecyclerView of graphics through GraphicAdapter with two
 * header views: an auto-advancing banner ViewPager with a row of dots, then a horizontal list of
 * hot topics. initWidget builds the headers and adapters and starts the banner Handler loop. The
 * presenter later fills in data through refreshGraphics, appendGraphics, setHotTalks and
 * setupBanner, and ends a failed page load with finishLoadMore. Clicking a graphic records
 * clickedPosition before opening GraphicsDetailActivity, and updateGraphicState later patches that
 * row's favorite and praise counts.
 */
package com.telbelio.app.ahuitu.ui.discover;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.BannerAdapter;
import com.telbelio.app.ahuitu.adapter.GraphicAdapter;
import com.telbelio.app.ahuitu.adapter.HotTalkAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.adapter.decoration.SpaceDecoration;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.model.bean.IndexInfo;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.discover.hottopic.HotTopicActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;
import com.telbelio.app.ahuitu.widget.DurationScroller;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DiscoverView extends BaseFragment<DiscoverPresenter> implements GraphicAdapter.GraphicActionListener {
    @BindView(R.id.discover_fm_rv)
    RecyclerView discoverFmRv;
    /**
     * Lives inside headerView and stays null until initWidget; the Handler and setupBanner both
     * check it before use.
     */
    private ViewPager viewPager;
    private int currentPosition;
    private LinearLayout dotContainer;
    /**
     * One indicator per banner item, created by initDots and indexed by DotPageChangeListener with
     * position % pageCount.
     */
    private ImageView[] dots;
    private View headerView;
    private View hotDealView;
    private LinearLayoutManager layoutManager;
    /**
     * Set in onPause. Once true, an idle or dragging scroll state no longer calls
     * Glide.with(context).resumeRequests().
     */
    private Boolean paused = false;
    private RecyclerView hotDealRv;
    private HotTalkAdapter hotTalkAdapter;
    private GraphicAdapter graphicAdapter;
    private List<Graphic> graphics;
    /**
     * Adapter position of the graphic last opened from the feed; updateGraphicState writes back to
     * this row.
     */
    private int clickedPosition;
    /**
     * Starts at 0 and only ever grows, so a settling scroll pauses Glide only when it reveals a
     * position beyond any seen before.
     */
    private int maxVisiblePosition;
    /**
     * Each tick clears pending messages, advances the banner one page and schedules the next tick
     * 5000 ms (500 * 10) later, so at most one tick is pending at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (viewPager != null) {
                handler.removeCallbacksAndMessages(null);

                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);//下一item
                handler.sendEmptyMessageDelayed(0, 500 * 10);
                LogUtil.log("poi 1", viewPager.getCurrentItem() + " ");
            }
        }
    };
    /**
     * Raw list that seeds HotTalkAdapter; setHotTalks later replaces the adapter's data.
     */
    private List hotTalks = new ArrayList();

    public static final int HOT_TOPIC_REQUEST_CODE = 100;


    @Override

    public void onPause() {

        paused = true;

        // Stops the banner loop; within this class it restarts only from initWidget or when a
        // touch on the banner is released.
        handler.removeCallbacksAndMessages(null);

    }

    @Override

    public void initWidget() {

        super.initWidget();
        LogUtil.log("dis", "initwidget");

        // Inflating against the list's parent without attaching gives the header suitable
        // LayoutParams, while the adapter attaches it as a header view.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_discover, (ViewGroup) discoverFmRv
                .getParent(), false);

        viewPager = (ViewPager) headerView.findViewById(R.id.index_view_page);

        dotContainer = (LinearLayout) headerView.findViewById(R.id.ll_dot);

        // Passing this fragment as GraphicActionListener routes the adapter's collect and praise
        // actions to the methods below.
        graphicAdapter = new GraphicAdapter(presenter.getActivity(), graphics, this);

        graphicAdapter.setPresenter(presenter);

        // Must run before setupAdapterListeners, because that method adds hotDealView as the
        // second header and it is null until initHotDeal inflates it.
        initHotDeal();

        setupAdapterListeners();

        initRecyclerView();

        // Zeroing all four durations makes inserts, moves, removals and updates such as the
        // setData in updateGraphicState appear without animation.
        discoverFmRv.getItemAnimator().setAddDuration(0);

        discoverFmRv.getItemAnimator().setChangeDuration(0);

        discoverFmRv.getItemAnimator().setMoveDuration(0);

        discoverFmRv.getItemAnimator().setRemoveDuration(0);

        discoverFmRv.setAdapter(graphicAdapter);

        // Starts the banner loop with no initial delay, so the first page advance comes right away
        // and each later one 5000 ms apart.
        handler.sendEmptyMessage(0);

    }

    private void initRecyclerView() {
        discoverFmRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // lastVisible is only logged; the settling branch queries the position again.
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                LogUtil.log("dfds", lastVisible + "");
                LogUtil.log("onScrollStateChanged", newState + " 0");
                // While settling, Glide.with(context).pauseRequests() runs only when the furthest visible position
                // seen so far grows. In every other state, Glide.with(context).resumeRequests() runs unless paused.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {

                    //在List滚动的时候，找出最后一个可见的item。

                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (maxVisiblePosition < lastVisibleItem) {
                        maxVisiblePosition = lastVisibleItem;
                        Glide.with(context).pauseRequests();
                    }
                } else {
                    if (!paused) {
                        Glide.with(context).resumeRequests();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Assigned after the scroll listener is added; the listener only reads it when a scroll
        // happens, by which time it is set.
        layoutManager = new LinearLayoutManager(context);
        discoverFmRv.setLayoutManager(layoutManager);
        int spacing = (int) context.getResources().getDimension(R.dimen.dimen_12_dip);
        discoverFmRv.addItemDecoration(new SpaceDecoration(spacing));
    }

    private void setupAdapterListeners() {
        graphicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(presenter.getActivity(), GraphicsDetailActivity.class);
                LogUtil.log("itemclick", position + " ");
                // Saved before launching the detail screen so updateGraphicState can find the row
                // afterwards; position is used directly as an index into getData().
                clickedPosition = position;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("graphicID", graphicAdapter.getData().get(position).getGraphicid() + "");
                // Request code 600 for the detail screen, distinct from HOT_TOPIC_REQUEST_CODE
                // (100) used for hot topics.
                presenter.startActivityForResult(intent, 600);
            }
        });
        // Header order decides the layout: the banner header comes first, then the hot-topic
        // strip.
        graphicAdapter.addHeaderView(headerView);
        graphicAdapter.addHeaderView(hotDealView);
        graphicAdapter.openLoadAnimation(new AdapterAnimator());
        // Load-more is attached to discoverFmRv. A round started by presenter.loadMore is closed
        // here by appendGraphics or finishLoadMore.
        graphicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, discoverFmRv);
    }

    public void refreshGraphics(List<Graphic> graphics) {
        // Ignored until initWidget has created the adapter and the view is bound.
        if (graphicAdapter != null && discoverFmRv != null) {
            graphicAdapter.setNewData(graphics);
        }
    }

    public void appendGraphics(List<Graphic> graphics) {
        if (graphicAdapter != null) {
            // A non-empty page is appended and graphicAdapter.loadMoreComplete() is called; an empty page calls
            // graphicAdapter.loadMoreEnd() instead.
            if (graphics.size() > 0) {
                graphicAdapter.addData(graphics);
                graphicAdapter.loadMoreComplete();
            } else {
                graphicAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupBanner(final List indexInfos, int width) {
        if (viewPager == null) {
            return;
        }
        // Replaces the ViewPager's private mScroller through reflection so each page slide lasts
        // 330 ms on an accelerating curve. If the field cannot be found or set, only a stack trace
        // is printed and the default scroller remains.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setScrollDuration(330);
            //参数2：自定义的变速动画
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // 根据图片数量，设置圆点数量

        if (indexInfos.size() > 0) {
            initDots(indexInfos.size());
            // Returning false leaves the touch to the ViewPager itself. Dragging clears pending
            // ticks, and release restarts the loop after 3000 ms (500 * 6).
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    LogUtil.log("mHandler viewpager", action + " ");
                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            // 拖动时让handler的消息移除，停止滚动
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_UP:
                            LogUtil.log("mHandler", "ACTION_UP");
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessageDelayed(0, 500 * 6);//继续滚动
                            break;
                    }
                    return false;
                }
            });
            viewPager.setAdapter(new BannerAdapter(context, indexInfos, width));
            // The page count passed here equals dots.length, since both come from
            // indexInfos.size().
            viewPager.addOnPageChangeListener(new DotPageChangeListener(indexInfos.size()));
        }

    }

    private void initDots(int size) {
        LogUtil.log("initDot", dotContainer.getChildCount() + "");
        // Clears old dots first, so calling setupBanner again rebuilds the row instead of adding
        // to it.
        dotContainer.removeAllViews();
        dots = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            int dotSize = (int) context.getResources().getDimension(R.dimen.dimen_14_dip);
            int margin = (int) context.getResources().getDimension(R.dimen.dimen_11_dip);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(dotSize, dotSize);
            para.setMargins(margin, 0, margin, 0);
            imageView.setLayoutParams(para);
            dots[i] = imageView;
            // Only the first dot starts focused, matching the pager's initial position before any
            // page change.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_normal);
            }
            dotContainer.addView(imageView);
        }
    }


    public void initHotDeal() {
        // Inflated with a null parent because the adapter attaches it as a header, not a layout
        // parent.
        hotDealView = LayoutInflater.from(context).inflate(R.layout.item_hot_deal, null);
        hotDealRv = (RecyclerView) hotDealView.findViewById(R.id.index_hotdeal_rv);
        hotDealRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        int margin = (int) context.getResources().getDimension(R.dimen.dimen_24_dip);
        hotDealRv.addItemDecoration(new DividerItemDecoration(margin));
        int layoutId = R.layout.adapter_hotdeal;
        // Devices below Lollipop get the adapter_hotdeal_v17 item layout instead of
        // adapter_hotdeal.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            layoutId = R.layout.adapter_hotdeal_v17;
        }
        hotTalkAdapter = new HotTalkAdapter(hotTalks, layoutId);
        hotTalkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.log("qwee", "11232");
                Intent intent = new Intent(context, HotTopicActivity.class);
                // The clicked HotTalk is passed as an intent extra, so it must be Serializable or
                // Parcelable.
                intent.putExtra("hottalk", hotTalkAdapter.getData().get(position));
                adapter.getViewByPosition(hotDealRv, position, R.id.hotdeal_iv);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                }
                presenter.startActivityForResult(intent, HOT_TOPIC_REQUEST_CODE);

            }
        });

        hotDealRv.setAdapter(hotTalkAdapter);
    }

    public void setHotTalks(List<HotTalk> hottalks) {
        if (hotTalkAdapter != null) {
            hotTalkAdapter.setNewData(hottalks);
        }
    }

    private class DotPageChangeListener implements ViewPager.OnPageChangeListener {

        private List<IndexInfo> indexInfos;
        private int pageCount;

        public DotPageChangeListener(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Maps any page index onto a dot; for example with pageCount 3 and position 7, pos is
            // 1 and the second dot is focused.
            int pos = position % pageCount;

            for (int i = 0, length = pageCount; i < length; i++) {
                if (i == pos) {
                    dots[i].setBackgroundResource(R.drawable.dot_focused);
                } else {
                    dots[i].setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    public void finishLoadMore() {
        // Puts the adapter's load-more footer into its failure state, ending the current load-more
        // round.
        graphicAdapter.loadMoreFail();
    }

    @Override
    public void collect(int id, int action) {
        // Both callbacks are empty, so nothing here changes the list; updateGraphicState is what
        // adjusts the displayed counts.
        DiscoverService.collect(id, action).subscribe(new ApiCallback<String>(presenter) {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    public void praise(int id, int action) {
        // Same pattern as collect: the presenter-bound ApiCallback subscribes to the request, and
        // the list is left as it is.
        DiscoverService.praise(id, action).subscribe(new ApiCallback<String>(presenter) {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Does nothing when clickedPosition is beyond the current data. For each argument, -1 leaves
     * that field alone, 1 sets it and adds one to its count, and any other value sets it and
     * subtracts one. For example favorite=1 with favoritenum 4 gives 5, while praise=-1 leaves the
     * praise fields unchanged.
     */
    public void updateGraphicState(int favorite, int praise) {
        if (graphicAdapter.getData().size() > clickedPosition) {
            Graphic graphic = graphicAdapter.getData().get(clickedPosition);
            if (favorite != -1) {
                graphic.setFavorite(favorite);

                if (favorite == 1) {
                    graphic.setFavoritenum(graphic.getFavoritenum() + 1);
                } else {
                    graphic.setFavoritenum(graphic.getFavoritenum() - 1);
                }
            }
            if (praise != -1) {
                graphic.setPraise(praise);
                if (praise == 1) {
                    graphic.setPraisenum(graphic.getPraisenum() + 1);
                } else {
                    graphic.setPraisenum(graphic.getPraisenum() - 1);
                }
            }
            LogUtil.log("changeState", favorite + " " + praise + " " + clickedPosition);
            // Writes the modified Graphic back at the same position so the adapter rebinds that
            // row.
            graphicAdapter.setData(clickedPosition, graphic);
        }
    }

}
