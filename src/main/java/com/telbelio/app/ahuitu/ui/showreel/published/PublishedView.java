/*
 * View side of the published-pictures screen: it holds the bound RecyclerView and container, lays
 * items out in a three-column grid, and owns the adapter and the status overlay. The fragment
 * calls initAdapter and setTitleListener once, then calls updateList after each database read.
 * updateList needs both adapter and statusLayout to be set first.
 */
package com.telbelio.app.ahuitu.ui.showreel.published;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PublicItemAdapter;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.MessagePopup;
import com.telbelio.app.ahuitu.widget.status.RetryListener;
import com.telbelio.app.ahuitu.widget.status.StatusManager;

import java.util.List;

public class PublishedView extends BaseViewDelegate {
    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    /**
     * Stays null until initAdapter runs.
     */
    PublicItemAdapter<PicVerify> adapter;
    /**
     * Stays null until setTitleListener runs.
     */
    StatusManager statusLayout;
    MessagePopup messagePopup;

    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        mNpRv.setItemAnimator(new CustomItemAnimator());
        // Three spans, so each row holds three pictures.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(rootView.getContext(),3);
        mNpRv.setLayoutManager(gridLayoutManager);
    }

    public void initAdapter(List<PicVerify> pendingbeans, BaseQuickAdapter.OnItemClickListener itemClickListener, BaseQuickAdapter.OnItemChildClickListener childClickListener, BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        // Only the first call creates and wires the adapter; later calls, even with other lists or
        // listeners, change nothing.
        if (adapter == null) {
            adapter = new PublicItemAdapter<PicVerify>(rootView.getContext(), pendingbeans);
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setOnItemChildClickListener(childClickListener);
            adapter.setOnLoadMoreListener(loadMoreListener);
            mNpRv.setAdapter(adapter);
        }
    }

    /**
     * type is forwarded as is to updateData; the overlay shows empty for an empty list and is
     * hidden otherwise to reveal the grid.
     */
    public void updateList(List<PicVerify> list, int type) {
        adapter.updateData(list, type);
        if (list.size() == 0) {
            statusLayout.showEmpty();
        } else {
            statusLayout.hide();
        }
    }

    public void setTitleListener(RetryListener listener) {
        // Builds the loading, empty and network-error overlays; a tap on the refresh_tv view calls
        // the listener. Loading stays visible until updateList or an error changes it.
        statusLayout = StatusManager.builder(rootView.getContext())
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.layout_pager_empty)
                .setNetworkErrorLayout(R.layout.layout_no_net)
                .setRetryViewId(R.id.refresh_tv)
                .setRetryListener(listener)
                .build();
        mParentContainerView.addView(statusLayout.getStatusLayout());
        statusLayout.showLoading();
    }

    public void showMessagePopup(String str){
        // A new popup is created on every call and centred over the root view.
        messagePopup=new MessagePopup(rootView.getContext(),str);
        messagePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        messagePopup.update();
    }
}
