/*
 * Shows published CoverMediaInfo items in a RecyclerView under a status layer for loading, empty
 * and network-error states. initView prepares the list, initStatusLayout adds the status layer in
 * its loading state, and setupAdapter attaches a PublishedGraphAdapter once. After that, setData
 * or setDataOrLoadMore swap between content and the empty view as pages arrive. Both data methods
 * read statusLayout, so initStatusLayout has to run first, and they are skipped until setupAdapter
 * has run.
 */
package com.telbelio.app.ahuitu.ui.works.graphic.published;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PublishedGraphAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;

import java.util.List;

public class PublicGraphView extends BaseView {

    /**
     * Stays null until setupAdapter runs; both data methods check it before doing anything.
     */
    PublishedGraphAdapter<CoverMediaInfo> adapter;
    StatusViewBuilder statusLayout;

    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    /**
     * A single LoadingFooter, kept for the view's life and given to the adapter as its load-more
     * row.
     */
    private LoadingFooter selectionListener = new LoadingFooter();


    @Override
    public void initView() {
        super.initView();

        Drawable divider = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // The cast truncates the float dimension, so 262.5 px gives 262.
        int paddingLeft = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int paddingRight = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        mNpRv.addItemDecoration(new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 1, divider, paddingLeft,
                paddingRight));

        mNpRv.setItemAnimator(new CustomItemAnimator());
        mNpRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }

    /**
     * 初始化adapter
     *
     */
    public void setupAdapter(List<CoverMediaInfo> data, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener listener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
            childClickListener) {
        // Later calls are ignored, including any new data or listeners passed to them.
        if (adapter == null) {
            adapter = new PublishedGraphAdapter<>(data);
            // listener receives child-view clicks; childClickListener is the parameter registered
            // for load-more requests.
            adapter.setOnItemChildClickListener(listener);
            adapter.setOnLoadMoreListener(childClickListener);
            adapter.setLoadMoreView(selectionListener);
            mNpRv.setAdapter(adapter);
        }
    }

    /**
     * 更新数据
     *
     */
    public void setData(List<CoverMediaInfo> data) {
        if (adapter != null) {
            // With no items only the status layer changes; items the adapter already holds stay in
            // place.
            if (data.size() == 0) {
                statusLayout.showEmptyData();
            } else {
                statusLayout.showContent();
                adapter.setNewData(data);
                adapter.disableLoadMoreIfNotFullPage(mNpRv);
            }
        }
    }

    /**
     * 更新数据
     *
     */
    public void setDataOrLoadMore(List<CoverMediaInfo> data, boolean loadMore) {
        if (adapter != null) {
            // Only an empty batch that is not a load-more counts as empty. For example, 0 items
            // with loadMore true keeps the content visible and ends load-more.
            if (data.size() == 0 && !loadMore) {
                statusLayout.showEmptyData();
            } else {
                statusLayout.showContent();
                // A further page is appended; an empty one ends load-more.
                if (loadMore) {
                    adapter.addData(data);
                    if (data.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // Replace the items, turn off load-more if they do not fill the list, then
                    // finish any pending load.
                    adapter.setNewData(data);
                    adapter.disableLoadMoreIfNotFullPage(mNpRv);
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    public void initStatusLayout(StatusListener listener) {
        statusLayout = StatusViewBuilder.newBuilder(rootView.getContext())
                .loadingView(R.layout.layout_loading)             //加载中的布局
                .emptyDataView(R.layout.layout_pager_empty)        //空数据的布局
                .netWorkErrorView(R.layout.layout_no_net)
                .retryViewId(R.id.refresh_tv)                             //布局中可点击重试的id
                .onRetryListener(listener)
                .build();

        // Added as the newest FrameLayout child, so it draws over earlier ones; repeated calls
        // stack further status roots.
        mParentContainerView.addView(statusLayout.getRootLayout());
        statusLayout.showLoading();
    }
}
