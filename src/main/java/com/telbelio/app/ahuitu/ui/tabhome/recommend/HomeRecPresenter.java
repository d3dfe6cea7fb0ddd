/*
 * Loads recommended works page by page into a list, with pull-to-refresh restarting at page 1. The
 * page counter and the items list are shared by all response handlers. A response code other than
 * 0 is treated like a failed load. Praise toggles a row's state after checking the row position
 * and the login, then asks the view to update that row.
 */
package com.telbelio.app.ahuitu.ui.tabhome.recommend;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.adapter.DiscoverFeedAdapter;
import com.telbelio.app.ahuitu.adapter.item.DiscoverItem;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Recommend;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.ui.tabhome.ScrollableTab;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的推荐页：推荐作品按页加载（api2/recommend/{page}），下拉刷新从第一页重来；
 * 点开作品进入图片详情，点赞需登录
 */
public class HomeRecPresenter extends BaseFragment<HomeRecView> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ScrollableTab {

    /**
     * Last page that loaded with data. It advances only when a later page returns items.
     */
    private int page = 1;
    /**
     * Backing list shared with the view. Its rows are Recommend objects, which onItemAction casts
     * back.
     */
    private List<DiscoverItem> items = new ArrayList<>();

    @Override
    public void loadData() {
        loadPage(1);
    }

    private void loadPage(final int number) {
        // The page number is sent as a string. applySchedulers is applied before subscribing.
        ApiRequests.getAppApiCustom().getRecommends(String.valueOf(number))
                .compose(RxTransformers.<BaseBean<List<Recommend>>>applySchedulers())
                .subscribe(new ResponseObserver<BaseBean<List<Recommend>>>(this) {
                    @Override
                    public void onSuccess(BaseBean<List<Recommend>> bean) {
                        // The response can arrive after the view is released, so nothing is
                        // touched without one.
                        if (view == null) {
                            return;
                        }
                        view.mSwipeLayout.setRefreshing(false);
                        // A non-zero code ends the load as failed, even for page 1, and the
                        // current list stays on screen.
                        if (bean.getCode() != 0) {
                            view.adapter.loadMoreFail();
                            return;
                        }
                        // A null data field counts as an empty page.
                        List<Recommend> recommends = bean.getCode() == 0 && bean.getData() != null
                                ? bean.getData() : new ArrayList<Recommend>();
                        if (number == 1) {
                            // Page 1 replaces the list and resets page to 1. The Recommend objects
                            // go in as DiscoverItems.
                            items = new ArrayList<DiscoverItem>(recommends);
                            page = 1;
                            view.setItems(items);
                        } else if (recommends.size() > 0) {
                            items.addAll(recommends);
                            page = number;
                            view.onDataLoaded(items);
                        } else {
                            // An empty later page passes null instead of the list. Example: page 4
                            // returns nothing, so page stays 3 and the next load-more asks for 4
                            // again.
                            view.onDataLoaded(null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the spinner stops and the load-more fails, with page
                        // unchanged.
                        if (view != null) {
                            view.mSwipeLayout.setRefreshing(false);
                            view.adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Always asks for one past the last page that succeeded.
        loadPage(page + 1);
    }

    public void onItemClick(String id, int pos) {
        UserNavigator.openPhoto(getActivity(), id, false);
    }

    /**
     * event 为条目位置，action 为作品 id；点赞与取消交替
     */
    public void onItemAction(final int event, final int actionType, String action) {
        // Only praise actions on a position inside the list go on. Other actions or stale
        // positions are dropped before the login check.
        if (actionType != DiscoverFeedAdapter.ACTION_PRAISE || event < 0 || event >= items.size()) {
            return;
        }
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
            return;
        }
        // The new state flips the row's current praise. Example: praise 1 sends 0 (cancel), and
        // any other value sends 1.
        final int state = ((Recommend) items.get(event)).getPraise() == 1 ? 0 : 1;
        // action must be a numeric work id, or Integer.parseInt throws before the request.
        DetailApi.praise(Integer.parseInt(action), state).subscribe(new ResponseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    // The row is updated only after the server confirms, using the position
                    // captured when the tap happened.
                    view.updatePraise(actionType, state, event);
                }
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (view != null) {
            view.scrollToTop();
        }
    }

    @Override
    public void refreshData() {
        onRefresh();
    }
}
