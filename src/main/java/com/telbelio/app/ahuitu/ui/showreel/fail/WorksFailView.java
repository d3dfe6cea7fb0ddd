/*
 * Builds the list screen used by WorksFailPresenter: a vertical RecyclerView with dividers and a
 * custom item animator, a WorkFailAdapter with a load-more footer, and a status overlay with
 * loading, empty and network-error layouts. The presenter calls setupAdapter and setTitleListener
 * once the view exists, then showData for each refresh. showData relies on both earlier calls.
 * Popup and dialog helpers keep their latest instance in fields so they can be dismissed later.
 */
package com.telbelio.app.ahuitu.ui.showreel.fail;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.WorkFailAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadMoreFooterView;
import com.telbelio.app.ahuitu.widget.status.RetryListener;
import com.telbelio.app.ahuitu.widget.status.StatusManager;

import java.util.List;

public class WorksFailView extends BaseViewDelegate {

    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;
    /**
     * Created once by setupAdapter; showData uses it without a null check.
     */
    WorkFailAdapter<PicVerify> adapter;
    /**
     * Built by setTitleListener. The presenter also switches it directly for the empty and
     * network-error states.
     */
    StatusManager statusLayout;
    com.telbelio.app.ahuitu.widget.MessagePopup tipPopup;
    /**
     * Holds the latest delete dialog so the presenter's confirm handler and the cancel button can
     * dismiss it.
     */
    com.telbelio.app.ahuitu.widget.MyDialog deleteDialog;
    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        Drawable mDivider = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // Both dimensions are truncated to whole pixels and passed to the divider decoration along
        // with the drawable, a vertical orientation and 1.
        int heightPixels = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int footPixels = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        mNpRv.addItemDecoration(new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 1, mDivider, heightPixels, footPixels));
        mNpRv.setItemAnimator(new CustomItemAnimator());
        mNpRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    public void setupAdapter(List<PicVerify> verifies, BaseQuickAdapter.OnItemLongClickListener longClickListener, BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener loadMoreListener){
        // Later calls keep the first adapter and listeners and ignore the list passed in; data
        // changes go through showData.
        if(adapter == null){
            adapter = new WorkFailAdapter<>(rootView.getContext(), verifies);
            adapter.setOnItemLongClickListener(longClickListener);
            adapter.setOnItemChildClickListener(onItemChildClickListener);
            adapter.setLoadMoreView(new LoadMoreFooterView());
            adapter.setOnLoadMoreListener(loadMoreListener);
            mNpRv.setAdapter(adapter);
        }
    }

    public void setTitleListener(RetryListener retryListener){
        // Each call builds a new StatusManager and adds its view to the container. A click on the
        // retry view in the network-error layout reaches retryListener, and loading stays visible
        // until showData or another status call.
        statusLayout = StatusManager
                .builder(rootView.getContext())
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.layout_pager_empty)
                .setNetworkErrorLayout(R.layout.layout_no_net)
                .setRetryViewId(R.id.refresh_tv)
                .setRetryListener(retryListener)
                .build();
        mParentContainerView.addView(statusLayout.getStatusLayout());
        statusLayout.showLoading();
    }

    public void showData(List<PicVerify> verifies,int firstLoaded){
        adapter.setData(verifies,firstLoaded);
        if(verifies.size() == 0)
            statusLayout.showEmpty();
        else
            statusLayout.hide();
    }

    public void showTip(String tip){
        // A new popup is built on every call and centred over the root view.
        tipPopup = new com.telbelio.app.ahuitu.widget.MessagePopup(rootView.getContext(), tip);
        tipPopup.showAtLocation(rootView,Gravity.CENTER,0,0);
        tipPopup.update();
    }

    public void showDeleteDialog(View.OnClickListener yesClick){
        // The negative button dismisses the dialog. The caller's positive listener must dismiss it
        // itself, as the presenter's does.
        deleteDialog = new com.telbelio.app.ahuitu.widget.MyDialog.DialogBuilder(rootView.getContext()).setMessage("是否删除该作品？")
                .setPositiveButton("确定",yesClick)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                }).create();
        deleteDialog.show();
    }
}
