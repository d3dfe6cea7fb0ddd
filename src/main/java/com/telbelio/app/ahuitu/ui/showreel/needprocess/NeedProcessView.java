/*
 * View delegate for the state "3" records screen. It inflates the needprocess layout and sets up
 * the RecyclerView with a divider decoration, a custom item animator and a vertical linear layout.
 * initAdapter and setTitleListener create the adapter and status manager that updateList depends
 * on, so both must be called first. updateList swaps the adapter data and switches the status
 * overlay between empty and hidden, and showTip shows a text popup centered on the root view.
 */
package com.telbelio.app.ahuitu.ui.showreel.needprocess;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.WorksAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadMoreFooterView;
import com.telbelio.app.ahuitu.widget.MessagePopup;
import com.telbelio.app.ahuitu.widget.status.RetryListener;
import com.telbelio.app.ahuitu.widget.status.StatusManager;

import java.util.List;

public class NeedProcessView extends BaseViewDelegate {

    /**
     * Assigned by NeedProcessViewUnbinder when the view is bound and cleared on unbind.
     */
    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    /**
     * Package-private so the presenter in this package can reach the adapter and status manager
     * directly.
     */
    WorksAdapter<PicVerify> adapter;
    StatusManager statusManager;
    MessagePopup tipPopup;


    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        Drawable dividerDrawable = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // Dimension resources are converted to pixels and truncated to int before being handed to
        // the divider decoration.
        int startKeepSize = (int)context.getResources().getDimension(R.dimen.dimen_200_dip);
        int endKeepSize = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        mNpRv.addItemDecoration(new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 1, dividerDrawable, startKeepSize, endKeepSize));
        mNpRv.setItemAnimator(new CustomItemAnimator());
        mNpRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    public void initAdapter(List<PicVerify> items, BaseQuickAdapter.OnItemClickListener itemClickListener,BaseQuickAdapter.OnItemChildClickListener childClickListener
            ,BaseQuickAdapter.RequestLoadMoreListener loadMoreListener){
        // The adapter is created only once; later calls keep the first adapter and its listeners.
        if (adapter==null){
            adapter = new WorksAdapter<>(rootView.getContext(),items);
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setOnItemChildClickListener(childClickListener);
            adapter.setOnLoadMoreListener(loadMoreListener);
            adapter.setLoadMoreView(new LoadMoreFooterView());
        mNpRv.setAdapter(adapter);
        }
    }
    public void setTitleListener(RetryListener listener){
         statusManager = StatusManager.builder(rootView.getContext())
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.layout_pager_empty)
                .setNetworkErrorLayout(R.layout.layout_no_net)
                .setRetryViewId(R.id.refresh_tv)
                .setRetryListener(listener)
                .build();
        // The status layout becomes a child of the parent container and starts out showing
        // loading.
        mParentContainerView.addView(statusManager.getStatusLayout());
        statusManager.showLoading();
    }


    public void updateList( List<PicVerify> items, int loadMoreEnable) {
        // loadMoreEnable is passed through to WorksAdapter.updateData; the presenter supplies 1 or
        // 0.
        adapter.updateData(items,loadMoreEnable);
        if (items.size() == 0) {
            statusManager.showEmpty();
        }else{
            statusManager.hide();
        }
    }
    public void showTip(String tip) {
        // Each call creates a new popup and replaces the tipPopup reference.
        tipPopup = new MessagePopup(rootView.getContext(), tip);
        tipPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        tipPopup.update();
    }


}
