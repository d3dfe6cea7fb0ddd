/*
 * Renders the home recommend feed as a two-column staggered grid for a HomePresenter. On creation
 * it first makes the header, ad, notice and entry helpers and attaches each to the parent of the
 * view, then builds the list and attaches those helpers to the list adapter. The presenter serves
 * as refresh listener and item-child click listener, and load-more requests go to
 * presenter.loadMore; the presenter pushes data back through the show and append methods, which
 * also report load-more state to the adapter.
 */
package com.telbelio.app.ahuitu.ui.tabhome;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.RecommendListAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.GridSpaceDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Recommend;
import com.telbelio.app.ahuitu.ui.tabhome.helper.HomeAdHelper;
import com.telbelio.app.ahuitu.ui.tabhome.helper.HomeEntryHelper;
import com.telbelio.app.ahuitu.ui.tabhome.helper.HomeHeaderHelper;
import com.telbelio.app.ahuitu.ui.tabhome.helper.HomeNoticeHelper;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;

import java.util.Collection;
import java.util.List;

public class HomeView extends BaseView<HomePresenter> {
    @BindView(R.id.new_home_rl)
    RecyclerView mNewHomeRl;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.home_search_ll)
    LinearLayout mHomeSearchLl;


    HomeHeaderHelper headerHelper = null;
    HomeAdHelper adHelper = null;
    HomeNoticeHelper noticeHelper = null;
    HomeEntryHelper entryHelper = null;

    RecommendListAdapter<Recommend> adapter;
    StaggeredGridLayoutManager layoutManager;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // initHelpers must run first: initList attaches the helpers to the adapter only if they
        // already exist.
        initHelpers();
        initList();
    }

    /**
     * Each helper is created once and kept, but attached to the view's parent on every call; the
     * parent must be a ViewGroup or the cast fails.
     */
    private void initHelpers() {
        if (headerHelper == null) {
            headerHelper = new HomeHeaderHelper(context);
        }
        headerHelper.attachTo((ViewGroup) view.getParent());
        if (adHelper == null) {
            adHelper = new HomeAdHelper(context);
        }
        adHelper.attachTo((ViewGroup) view.getParent());

        if (noticeHelper == null) {
            noticeHelper = new HomeNoticeHelper(context);
        }
        noticeHelper.attachTo((ViewGroup) view.getParent());
        noticeHelper.setActivity(presenter.getActivity());

        if (entryHelper == null) {
            entryHelper = new HomeEntryHelper(context);
        }
        entryHelper.attachTo((ViewGroup) view.getParent());
        entryHelper.setActivity(presenter.getActivity());
    }

    /**
     * Passes the current presenter to three of the helpers; the ad helper is not given one here.
     */
    public void refreshHelpers() {
        headerHelper.setPresenter(presenter);
        noticeHelper.setPresenter(presenter);
        entryHelper.setPresenter(presenter);
    }

    private void initList() {
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        mSwipeLayout.setRefreshing(false);
        // With the layout disabled the pull gesture does nothing, so refresh stays off until
        // something enables it.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setOnRefreshListener(presenter);

        // This animator is replaced by null at the end of the setup, so the list ends up with no
        // item animator.
        mNewHomeRl.setItemAnimator(new CustomItemAnimator());
        mNewHomeRl.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout from moving items between the two columns to close
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mNewHomeRl.setLayoutManager(layoutManager);
        int gridSpaceH = (int) context.getResources().getDimension(R.dimen.dimen_24_dip);
        mNewHomeRl.addItemDecoration(new GridSpaceDecoration(true, gridSpaceH));
        mNewHomeRl.setItemAnimator(null);

        if (adapter == null) {
            // The adapter starts with no data and is kept across calls; showRecommends supplies
            // its first list.
            adapter = new RecommendListAdapter<>(context, null);
        }
        mNewHomeRl.setAdapter(adapter);
        adapter.setOnItemChildClickListener(presenter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, mNewHomeRl);
        adapter.setLoadMoreView(new LoadingFooter());

        if (headerHelper != null) {
            headerHelper.attachAdapter(adapter, -1);
        }
        if (adHelper != null) {
            adHelper.attachAdapter(adapter, -1);
        }
        if (noticeHelper != null) {
            noticeHelper.attachAdapter(adapter, -1);
        }
        if (entryHelper != null) {
            entryHelper.attachAdapter(adapter, -1);
        }
    }

    public void showRecommends(List<Recommend> recommends) {
        adapter.setNewData(recommends);
    }

    /**
     * An empty list marks the end of paging with loadMoreEnd; a non-empty one is appended and
     * loadMoreComplete lets the next load-more fire. recommends must not be null.
     */
    public void appendRecommends(List<Recommend> recommends) {
        if (adapter != null) {
            if (recommends.size() > 0) {
                adapter.addData((Collection) recommends);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    public void showRecommendsPage(List<Recommend> recommends, boolean isError) {
        // A null list counts as size 0. Nothing is appended in that case, but loadMoreComplete() still runs when
        // there is no error.
        int size = recommends == null ? 0 : recommends.size();
        if (isError) {
            // An error ends load-more; the true argument hides the load-more footer rather than
            // showing an end message.
            adapter.loadMoreEnd(true);
        } else {
            if (size > 0) {
                adapter.addData((Collection) recommends);
            }
            adapter.loadMoreComplete();
        }
    }

    public void showLoadMoreFail() {
        adapter.loadMoreFail();
    }

    public void scrollToTop() {
        if (mNewHomeRl != null) {
            mNewHomeRl.scrollToPosition(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }
}
