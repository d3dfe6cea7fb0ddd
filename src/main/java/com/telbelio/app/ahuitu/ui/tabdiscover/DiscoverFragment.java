/*
 * Loads the discover tab's graphic list in pages. Each page is requested with the id of the last
 * graphic already shown. Pull-to-refresh, the first show and refreshData all reset to the first
 * page. Load-more continues from the stored id. When the graphic detail screen returns, its
 * favorite and praise states are written back to the item through the view. The author name in a
 * row opens that user's page.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.tabhome.ScrollableTab;
import com.telbelio.app.ahuitu.util.UserNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页：热门话题（列表头）和全部图文（DiscoverService.getGraphics，按上一页最后一条的 id 分页）；
 * 下拉刷新从头加载，图文详情返回（请求码 600，fav、pra）后更新那一条
 */
public class DiscoverFragment extends BaseFragment<DiscoverView> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, ScrollableTab {

    /**
     * Id of the last graphic received, used as the paging key; 0 asks for the first page.
     */
    private int cursor;

    @Override
    public void loadData() {
        view.onPageShow();
        load(true);
    }

    private void load(final boolean firstPage) {
        if (firstPage) {
            // Reset here, so a refresh always starts over, even if a load-more is still running.
            cursor = 0;
        }
        DiscoverService.getGraphics(cursor).subscribe(new ResponseObserver<List<Graphic>>(this) {
            @Override
            public void onSuccess(List<Graphic> data) {
                // A null view means the fragment's view is gone. A null list returns early, before
                // the refresh spinner is stopped.
                if (view == null || data == null) {
                    return;
                }
                view.mSwipeLayout.setRefreshing(false);
                if (data.size() > 0) {
                    // For a page whose last graphic has id 1234, the next load-more calls
                    // getGraphics(1234). An empty page leaves the cursor as it was.
                    cursor = data.get(data.size() - 1).getGraphicid();
                }
                if (firstPage) {
                    // The first page replaces the list and later pages are appended, matching the
                    // firstPage flag captured when the request started.
                    view.showGraphics(data);
                } else {
                    view.appendGraphics(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.mSwipeLayout.setRefreshing(false);
                    if (!firstPage) {
                        // A failed load-more still hands the view an empty page, so the adapter's
                        // loading state is ended instead of left waiting.
                        view.appendGraphics(new ArrayList<Graphic>());
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onLoadMoreRequested() {
        load(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // Items are taken from the adapter's own data, so the position matches what the user
        // tapped.
        Graphic graphic = (Graphic) adapter.getData().get(position);
        if (v.getId() == R.id.graphic_author_tv) {
            UserNavigator.openUserPage(getActivity(), 1, graphic.getUserid(), graphic.getNickname());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code for graphic detail. A missing fav or pra extra reaches the view
        // as -1.
        if (requestCode == 600 && data != null && view != null) {
            view.updateItemState(data.getIntExtra("fav", -1), data.getIntExtra("pra", -1));
        }
    }

    @Override
    public void scrollToTop() {
        if (view != null) {
            view.scrollToTop();
        }
    }

    @Override
    public void refreshData() {
        // Called from outside through ScrollableTab, it does the same first-page reload as a
        // pull-to-refresh.
        onRefresh();
    }
}
