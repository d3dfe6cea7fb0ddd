/*
 * Shows a three-column grid of PicVerify items with load-more paging, a status layer and an image
 * preview popup. Callers are expected to call showStatus first, which covers the list with the
 * loading view, then initAdapter once with the data and listeners. After that, updateList handles
 * a fresh load and refreshList handles a load-more page; only updateList switches the status layer
 * between empty and content.
 */
package com.telbelio.app.ahuitu.ui.works.pic.published;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PicVerifyAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.LoadingPopup;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;

import java.util.List;

public class PublishedView extends BaseView {
    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    /**
     * Created once in initAdapter and reused; updateList and refreshList do nothing while it is
     * still null.
     */
    PicVerifyAdapter adapter;
    /**
     * Set by showStatus; updateList dereferences it, so showStatus must run before the first
     * updateList.
     */
    StatusViewBuilder statusManager;

    LoadingPopup previewPopup;

    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }

    @Override
    public void initView() {
        super.initView();
        mNpRv.setItemAnimator(new CustomItemAnimator());
        mNpRv.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
    }

    public void initAdapter(List<PicVerify> list, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener onItemListener,
            com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener onChildListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener onLoadMoreListener) {
        // Only the first call builds and attaches the adapter; later calls ignore both the list
        // and the listeners, so data changes must go through updateList or refreshList.
        if (adapter == null) {
            adapter = new PicVerifyAdapter(rootView.getContext(), list);
            adapter.setOnItemClickListener(onItemListener);
            adapter.setOnItemChildClickListener(onChildListener);
            adapter.setOnLoadMoreListener(onLoadMoreListener);
            adapter.setLoadMoreView(new LoadingFooter());
            mNpRv.setAdapter(adapter);
        }
    }

    public void updateList(List<PicVerify> list) {
        if (adapter != null) {
            // Turns load-more off when the current items don't fill the RecyclerView, so a short
            // first page doesn't at once ask for another page.
            adapter.disableLoadMoreIfNotFullPage(mNpRv);
            adapter.setNewData(list);
            if (list.size() == 0) {
                statusManager.showEmpty();
            } else {
                statusManager.showContent();
            }
        }
    }

    public void refreshList(List<PicVerify> list, boolean noMore) {
        if (adapter != null) {
            adapter.disableLoadMoreIfNotFullPage(mNpRv);
            adapter.setNewData(list);
            // Ends the pending load-more state first; when noMore is true, loadMoreEnd then marks
            // that no further pages exist.
            adapter.loadMoreComplete();
            if (noMore) {
                adapter.loadMoreEnd();
            }
        }
    }

    public void showStatus(StatusListener listener) {
        statusManager = StatusViewBuilder.newBuilder(rootView.getContext())
                .loadingView(R.layout.layout_loading)
                .emptyView(R.layout.layout_pager_empty)
                .netErrorView(R.layout.layout_no_net)
                .retryViewId(R.id.refresh_tv)
                .onRetryListener(listener)
                .build();
        // The status layer is added inside the parent container and starts out loading; a tap on
        // refresh_tv in the error layout calls the retry listener.
        mParentContainerView.addView(statusManager.getRootLayout());
        statusManager.showLoading();
    }

    public void showPreview(String imgUrlRequire) {
        // A new popup is built for each image URL and shown centered over the root view.
        previewPopup = new LoadingPopup(rootView.getContext(), imgUrlRequire);
        previewPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        previewPopup.update();
    }
}
