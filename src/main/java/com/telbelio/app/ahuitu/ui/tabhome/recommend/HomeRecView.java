/*
 * Presenter-driven view for the home recommendation feed: it binds a RecyclerView and a
 * SwipeRefreshLayout, builds a DiscoverFeedAdapter and forwards refresh, load-more, item clicks
 * and item actions to the presenter. The presenter pushes results back through setItems or
 * onDataLoaded, and updatePraise edits a single Recommend row in place. initViews must run before
 * onDataLoaded or updatePraise, because those two use the adapter without a null check.
 */
package com.telbelio.app.ahuitu.ui.tabhome.recommend;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.DiscoverFeedAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.SpacingDecoration;
import com.telbelio.app.ahuitu.adapter.item.DiscoverItem;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Recommend;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.LoadingFooter;

import java.util.List;

public class HomeRecView extends BaseView<HomeRecPresenter> implements DiscoverFeedAdapter.ActionListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_rec;
    }

    @BindView(R.id.discover_fm_rv)
    RecyclerView discoverFmRv;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    DiscoverFeedAdapter adapter;

    @Override
    public void initViews() {
        super.initViews();

        adapter = new DiscoverFeedAdapter(presenter.getActivity(), null, this);
        adapter.setOnLoadMoreListener(presenter);

        // Load-more requests go to the presenter through this anonymous listener; this overload
        // also receives the RecyclerView the adapter serves.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.onLoadMoreRequested();
            }
        }, discoverFmRv);

        adapter.setLoadMoreView(new LoadingFooter());

        // getDimension returns pixels scaled by screen density, and the cast truncates them, so
        // 1dip at density 1.5 gives 1.5, which becomes a 1-pixel gap between rows.
        int spacingPixel = (int) context.getResources().getDimension(R.dimen.dimen_1_dip);
        discoverFmRv.addItemDecoration(new SpacingDecoration(spacingPixel));
        discoverFmRv.setLayoutManager(new LinearLayoutManager(context));
        discoverFmRv.setAdapter(adapter);

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        // The spinner is shown from the start, before any data arrives; swipe gestures call the
        // presenter's refresh.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(presenter);
    }

    /**
     * Safe to call before initViews: with no adapter yet, the items are simply dropped.
     */
    public void setItems(List<DiscoverItem> items) {

        if (adapter != null) {
            adapter.setNewData(items);
        }
    }

    /**
     * A non-empty result replaces the whole list rather than appending, then closes the pending
     * load-more; a null or empty result marks load-more as finished, so the footer shows its end
     * state and the existing rows stay.
     */
    public void onDataLoaded(List<DiscoverItem> discoverItems) {

        //check page state
        if (discoverItems != null && discoverItems.size() > 0) {
            adapter.setNewData(discoverItems);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void scrollToTop() {
        if (discoverFmRv != null) {
            discoverFmRv.scrollToPosition(0);
        }
    }

    @Override
    public void onItemClick(String id, int pos, View clickView, int event) {
        // Only the id and position reach the presenter; clickView and event are ignored, and
        // prefixing with an empty string turns a null id into the text "null".
        presenter.onItemClick(""+id, pos);
    }


    @Override
    public void onItemAction(int event, int actionType, String action) {
        presenter.onItemAction(event, actionType, action);
    }


    /**
     * The row is touched only when the position is inside the data and holds a Recommend. A result
     * of -1 leaves the praise state and count unchanged but still re-sets the row; 1 adds one to
     * the count and any other value subtracts one (count 5 becomes 6 for 1, 4 for 0). type is only
     * logged.
     */
    public void updatePraise(int type, int result, int positon) {
        if (adapter.getData().size() > positon
                && adapter.getData().get(positon) instanceof Recommend) {
            Recommend recommend = (Recommend) adapter.getData().get(positon);
            if (result != -1) {
                recommend.setPraise(result);
                if (result == 1) {
                    recommend.setPraisecount(recommend.getPraisecount() + 1);
                } else {
                    recommend.setPraisecount(recommend.getPraisecount() - 1);
                }
            }
            Logger.info("changeState", type + " " +result+" "+positon);
            adapter.setData(positon, recommend);
        }
    }
}
