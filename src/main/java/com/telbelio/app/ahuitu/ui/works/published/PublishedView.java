/*
 * Fragment screen showing PicVerify items in a three-column grid through a PublishedAdapter, with
 * no divider decoration. The order is initView, then setupAdapter and initStatusView, then
 * updateData for a fresh list or refreshData after a load-more. Both data methods do nothing while
 * the adapter is null. updateData switches the status overlay; refreshData settles the load-more
 * state. A centred tip popup can be shown over the root view.
 */
package com.telbelio.app.ahuitu.ui.works.published;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PublishedAdapter;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.ItemClickListener;
import com.telbelio.app.ahuitu.widget.TipPopup;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusView;

import java.util.List;

public class PublishedView extends BaseFragment {
    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    /**
     * Null until setupAdapter. The data methods skip their work while it is null.
     */
    PublishedAdapter<PicVerify> adapter;
    TipPopup tipPopup;
    /**
     * Needed by updateData once the adapter exists; initStatusView must run before it.
     */
    StatusView statusView;

    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }

    @Override
    public void initView() {
        super.initView();
        mNpRv.setItemAnimator(new CustomItemAnimator());
        // Three items per row, filled left to right. Seven items take three rows, the last holding
        // one.
        mNpRv.setLayoutManager(new GridLayoutManager(rootView.getContext(),3));
    }

    public void setupAdapter(List<PicVerify> data, BaseQuickAdapter.OnItemClickListener itemClickListener, BaseQuickAdapter.OnItemChildClickListener longClickListener, BaseQuickAdapter.RequestLoadMoreListener loadMoreListener){
        // Setup is one-shot: a second call leaves the existing adapter, list and listeners
        // unchanged.
        if(adapter==null) {
            adapter = new PublishedAdapter<PicVerify>(rootView.getContext(), data);
            adapter.setOnItemClickListener(itemClickListener);
            // The parameter named for long clicks is registered for child-view clicks.
            adapter.setOnItemChildClickListener(longClickListener);
            adapter.setOnLoadMoreListener(loadMoreListener);
            // A fresh ItemClickListener is passed as the adapter's load animation.
            adapter.openLoadAnimation(new ItemClickListener());
            mNpRv.setAdapter(adapter);
        }
    }

    public void updateData(List<PicVerify> data){
        if(adapter!=null) {
            // Load-more is turned off when the grid is not filled by its items.
            adapter.disableLoadMoreIfNotFullPage(mNpRv);
            adapter.setNewData(data);
            // Only this call's list decides: an empty list shows the empty layout, otherwise
            // content.
            if(data.size() == 0){
                statusView.showEmpty();
            }else {
                statusView.showContent();
            }
        }
    }

    /**
     * Leaves the status view unchanged. loadMoreEnd is called only when hasMore is false, after
     * loadMoreComplete.
     */
    public void refreshData(List<PicVerify> data,boolean hasMore){
        if(adapter!=null) {
            adapter.disableLoadMoreIfNotFullPage(mNpRv);
            adapter.setNewData(data);
            // Clears the loading footer state; the existing comment covers the order with
            // loadMoreEnd.
            adapter.loadMoreComplete();
            if(!hasMore){
                adapter.loadMoreEnd();
            }
        }
    }

    public void initStatusView(StatusListener listener){
        statusView = StatusView.builder(rootView.getContext())
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.layout_pager_empty)
                .setNoNetLayout(R.layout.layout_no_net)
                .setRetryViewId(R.id.refresh_tv)
                .setStatusListener(listener)
                .build();
        // Added to the container after the grid and shown immediately.
        mParentContainerView.addView(statusView.getView());
        statusView.show();
    }

    public void showTipPopup(String content){
        // A new popup replaces the field on each call and is centred over rootView with zero
        // offset.
        tipPopup = new TipPopup(rootView.getContext(),content);
        tipPopup.showAtLocation(rootView, Gravity.CENTER,0,0);
        tipPopup.update();
    }
}
