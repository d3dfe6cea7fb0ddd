/*
 * Shows a list of CoverMediaInfo drafts in a RecyclerView, with a status layer for loading, empty
 * and network-error states and a dialog to confirm deletion. initView prepares the list,
 * initStatusLayout lays the status layer over it and starts in loading, and setupAdapter attaches
 * the adapter once. After that, setData or setDataOrLoadMore switch between content and the empty
 * view as pages arrive. Both data methods read statusLayout, so initStatusLayout must run before
 * them, and they do nothing until setupAdapter has created the adapter.
 */
package com.telbelio.app.ahuitu.ui.works.graphic.draft;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.CoverMediaAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;

import java.util.List;

public class DraftGraphView extends BaseView {

    /**
     * Null until the first setupAdapter call; both data methods use its presence as their guard.
     */
    CoverMediaAdapter<CoverMediaInfo> adapter;
    StatusViewBuilder statusLayout;

    /**
     * Holds the latest dialog built by showDeleteDialog, so that its cancel handler can dismiss
     * it.
     */
    MyDialog deleteDialog;

    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;
    /**
     * One LoadingFooter instance, kept for the view's life and handed to the adapter as its
     * load-more row.
     */
    private LoadingFooter selectionListener = new LoadingFooter();

    @Override
    public void initView() {
        // The base setup runs first; everything below uses rootView, context and the bound mNpRv.
        super.initView();

        Drawable divider = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // getDimension returns a float pixel size and the cast truncates it, so 262.5 px becomes
        // 262.
        int paddingLeft = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int paddingRight = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        mNpRv.addItemDecoration(new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 1, divider, paddingLeft,
                paddingRight, false));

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
    public void setupAdapter(List<CoverMediaInfo> data, com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener longListener,
            com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener listener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
            childClickListener) {
        // Only the first call builds the adapter; later calls, with their data and listeners, are
        // ignored.
        if (adapter == null) {
            adapter = new CoverMediaAdapter<>(data);
            // listener handles child-view clicks; childClickListener is the parameter registered
            // as the load-more callback.
            adapter.setOnItemChildClickListener(listener);
            adapter.setOnLoadMoreListener(childClickListener);
            adapter.setOnItemLongClickListener(longListener);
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
            // An empty list only switches the status layer to the empty view; the adapter keeps
            // whatever items it already had.
            if (data.size() == 0) {
                statusLayout.showEmptyData();
            } else {
                statusLayout.showContent();
                adapter.setNewData(data);
                // After a full replacement, load-more is turned off if the items do not fill
                // mNpRv, so a short first page does not trigger another request.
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
            // An empty first page shows the empty view, but an empty load-more page still takes
            // the content branch so the footer can be ended. Example: 0 items with loadMore true
            // shows content, appends nothing and calls loadMoreEnd.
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
                    // A refresh replaces all items, turns off load-more if they do not fill the
                    // list, then clears any pending load-more state.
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

        // Added as the newest child of the FrameLayout, so it draws over earlier children; calling
        // this again adds a second status root.
        mParentContainerView.addView(statusLayout.getRootLayout());
        statusLayout.showLoading();
    }

    /**
     * 删除dialog
     *
     */
    public void showDeleteDialog(View.OnClickListener listener) {
        deleteDialog = new MyDialog.DialogBuilder(rootView.getContext()).setMessage("是否删除该图文？")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time, so it dismisses whichever dialog this
                        // method created most recently.
                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }


}
