/*
 * Shows the discover tab's list of graphics. On page show, onPageShow builds the adapter, layout,
 * pull-to-refresh and scroll listeners, and attaches a header banner, a floating ad and a guide
 * overlay to the parent container. The presenter (DiscoverFragment) handles refresh, load-more and
 * child clicks, and sends results back through showGraphics, appendGraphics and finishLoadMore. A
 * tapped item's position is remembered when its detail screen opens, and updateItemState later
 * applies favorite and praise changes to that same item. followUser sends a follow or unfollow
 * request whose subscription is registered with the presenter.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.GraphicAdapter2;
import com.telbelio.app.ahuitu.adapter.decoration.SpacingDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.fans.FollowBodyBuilder;
import com.telbelio.app.ahuitu.ui.tabhome.HomeService;
import com.telbelio.app.ahuitu.ui.tabhome.helper.FloatingAdView;
import com.telbelio.app.ahuitu.ui.tabhome.helper.GuideView;
import com.telbelio.app.ahuitu.ui.tabhome.helper.HomeHeaderHelper;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.LoadingFooter;

import java.util.List;

public class DiscoverView extends BaseView<DiscoverFragment>implements GraphicAdapter2.ViewCallback{

    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Request code handed to the guide overlay when it is shown.
     */
    public static final int REQUEST_CODE = 100;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_discover;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        initRecycler();
    }

    /**
     * Created in initRecycler and null before it runs, which is why showGraphics and
     * appendGraphics check it first.
     */
    GraphicAdapter2 adapter;
    HomeHeaderHelper bannerView;
    FloatingAdView floatingAd;

    GuideView guideView;
    private void initRecycler() {

        // The adapter starts with no data; showGraphics fills it later. The presenter serves as
        // both the child-click and the load-more listener.
        adapter = new GraphicAdapter2(presenter.getActivity(),null,this);
        adapter.setRequestListener(presenter);
        adapter.setFooter(new LoadingFooter());
        // Zero durations make inserts, changes, moves and removals take effect at once, with no
        // item animation.
        homeRv.getItemAnimator().setAddDuration(0);
        homeRv.getItemAnimator().setChangeDuration(0);
        homeRv.getItemAnimator().setMoveDuration(0);
        homeRv.getItemAnimator().setRemoveDuration(0);
        // The dimension resource is converted to pixels and truncated to an int for the spacing
        // between items.
        final int dividerHeight = (int) context.getResources().getDimension(R.dimen.dimen_1_dip);
        homeRv.addItemDecoration(new SpacingDecoration(dividerHeight));
        layoutManager = new LinearLayoutManager(context);
        homeRv.setLayoutManager(layoutManager);
        homeRv.setAdapter(adapter);
        adapter.setLoadMoreListener(presenter);

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        mSwipeLayout.setOnRefreshListener(presenter);
        homeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                Logger.info("dfds",""+layoutManager.findLastVisibleItemPosition());
                Logger.info("onScrollStateChanged",newState+" 0");
                // Pause image loading while the list settles past new items, resume otherwise
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    final int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // lastVisiblePosition only grows, so image loading pauses only when a fling
                    // reaches further than any earlier one; for example, a stored 9 and a new last
                    // visible 12 store 12 and pause, while a later settle ending at 10 does not
                    // pause.
                    if (lastVisiblePosition < lastVisible) {
                        lastVisiblePosition = lastVisible;
                        Glide.with(context).pauseRequests();
                    }
                }else{

                    // Idle and dragging states resume image loading unless loading is set.
                    if (!loading)
                        Glide.with(context).resumeRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Marks the list as scrolled the first time any non-idle scroll state is seen; the flag
        // never goes back to false.
        homeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (!scrolled)
                        scrolled = true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        initExtraViews(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(presenter.getActivity(), GraphicsDetailActivity.class);
                Logger.info("itemclick",position+" ");
                // Remembered so that updateItemState can find this item again once the detail
                // screen returns.
                clickedPosition = position;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The graphic id is passed as a String extra, built by concatenating it with an
                // empty string.
                intent.putExtra("graphicID", "" + adapter.getGraphics().get(position).getGraphicid());
                // The detail screen is started through the presenter with request code 600.
                presenter.startActivityForResult(intent, 600);

            }
        });
    }

    /**
     * The three helpers are created once and reused on later calls, but on every call they are
     * attached again to the parent of the root view and bound to the current adapter. The banner
     * is set up only when showBanner is true, and the guide is shown with REQUEST_CODE.
     */
    private void initExtraViews(boolean showBanner) {

        if (showBanner) {
            if (bannerView == null)
                bannerView = new HomeHeaderHelper(context);
            bannerView.attachTo((ViewGroup) view.getParent());
            bannerView.bindAdapter(adapter, -1);
            bannerView.bindPresenter(presenter);
        }
        if (floatingAd == null) {
            floatingAd = new FloatingAdView(context);
        }
        floatingAd.attachTo((ViewGroup) view.getParent());
        floatingAd.bindAdapter(adapter, -1);

        if(guideView==null){
            guideView = new GuideView(context);
        }
        guideView.attachTo((ViewGroup) view.getParent());
        guideView.bindAdapter(adapter,-1);
        guideView.show(presenter.getActivity(),REQUEST_CODE);
        guideView.bindPresenter(presenter);

        floatingAd.bindActivity(presenter.getActivity());
    }

    private LinearLayoutManager layoutManager;

    /**
     * Highest last-visible position seen during settling; it starts at 0.
     */
    private int lastVisiblePosition;
    private boolean scrolled = false;

    /**
     * Data that arrives before initRecycler has run is ignored.
     */
    public void showGraphics(List<Graphic> graphics) {
        if (adapter != null && homeRv != null )
            adapter.setGraphics(graphics);
    }

    private Boolean loading = false;
    /**
     * A non-empty page is appended and load-more is marked complete, while an empty page marks the
     * end so no further pages are requested. The list itself must not be null.
     */
    public void appendGraphics(List<Graphic> graphics) {
        if(adapter!=null){
            if(graphics.size()>0){
                adapter.addGraphics(graphics);
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Has no adapter null check, so it needs initRecycler to have run first.
     */
    public void finishLoadMore() {
        adapter.loadMoreFinished();
    }

    @Override
    public void loadGraphicsList(int curPage, int pageSize) {
        // Requests page curPage of pageSize items, observed through a ResponseObserver tied to the
        // presenter.
        HomeService.getGraphics(curPage, pageSize)
                .subscribe(new ResponseObserver<String>(presenter) {
                    @Override
                    public void handleResponse(String data) {

                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                });
    }


    @Override
    public void followUser(int userID, int isFollowed, String userName) {
        // With isFollowed 0 the body uses action 1 and includes userName; any other value uses
        // action 2 and a null name. For example, isFollowed 0 and userID 42 give build(1, "42",
        // userName).
        String body = FollowBodyBuilder.build(isFollowed==0?1:2,""+userID,isFollowed!=0?null:userName);
        Logger.debug("follow_body",""+body);
        // Sent with the logged-in user's id as a string. The call runs on the io scheduler,
        // results come back on the main thread, and the disposable is registered with the
        // presenter.
        presenter.addDisposable(ApiClient.getService().follow(""+ LoginManager.getInstance().getUserId(), body, GlobalParam.getLoginInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<String>() {
                    @Override
                    public void handleResponse(String data) {

                    }



                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }
    /**
     * Position of the last tapped item, 0 until an item is tapped.
     */
    private int clickedPosition;

    /**
     * A value of -1 leaves that field alone, 1 increments its count, and any other value
     * decrements it. For example, favorite 1 with favoritenum 5 gives 6, and praise 0 with
     * praisenum 3 gives 2. The size check skips the update when the list no longer reaches the
     * remembered position.
     */
    public void updateItemState(int favorite,int praise) {

        if(adapter.getGraphics().size()>clickedPosition){
            Graphic graphic = adapter.getGraphics().get(clickedPosition);
            if(favorite!=-1){
                graphic.setFavorite(favorite);
                if(favorite==1){
                    graphic.setFavoritenum(graphic.getFavoritenum()+1);
                }else{
                    graphic.setFavoritenum(graphic.getFavoritenum()-1);
                }
            }
            if(praise!=-1){
                graphic.setPraise(praise);
                if(praise==1){
                    graphic.setPraisenum(graphic.getPraisenum()+1);
                }else{
                    graphic.setPraisenum(graphic.getPraisenum()-1);
                }
            }
            Logger.info("changeState",favorite+" "+praise+" "+clickedPosition);
            adapter.updateItem(clickedPosition,graphic);
        }
    }

    public void scrollToTop() {
        if(homeRv!=null){
            // Jumps straight to the first item without smooth scrolling.
            homeRv.scrollToPosition(0);
        }
    }

    @Override
    public void hideBanner() {
        // Does nothing if the banner was never created.
        if(bannerView!=null)
            bannerView.hide();
    }


}
