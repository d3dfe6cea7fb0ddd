/*
 * Builds and updates a scrolling list screen for a presenter. onViewCreated sets up a vertical
 * RecyclerView with dividers and a custom animator. The presenter then supplies data and listeners
 * through initAdapter, and a loading, empty or no-network overlay through initStatusView. After
 * that it pushes data with setItems, setLastItem and updateFirstItemProgress. The adapter and
 * status manager are shared fields, so both init methods must run before any data method. The
 * class also shows a delete dialog and a picture popup, and shows or hides the bottom edit bar.
 */
package com.telbelio.app.ahuitu.ui.showreel.needcheck;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.VerifyAdapter;
import com.telbelio.app.ahuitu.adapter.entity.AdapterItem;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.adapter.wrapper.LinearLayoutManagerWrapper;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadMoreFooterView;
import com.telbelio.app.ahuitu.widget.MessagePopup;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.status.RetryListener;
import com.telbelio.app.ahuitu.widget.status.StatusManager;

import java.util.List;

public class NeedCheckView extends BaseViewDelegate {

    @BindView(R.id.nc_rv)
    RecyclerView ncRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;
    @BindView(R.id.batch_edit_btn)
    TextView mBatchEditBtn;
    @BindView(R.id.batch_delete_btn)
    TextView mBatchDeleteBtn;
    @BindView(R.id.bottom_edit_bar)
    RelativeLayout mBottomEditBar;

    VerifyAdapter adapter;
    StatusManager statusManager;
    MessagePopup popup;
    MyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.needcheck;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both batch buttons report their clicks to the presenter, which tells them apart by view.
        ViewUtils.setOnClickListener(presenter,mBatchEditBtn,mBatchDeleteBtn);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        Drawable divider= rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        int dividerPadding = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int dividerPadding2 = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        // A 1-pixel vertical divider, inset by the two dimension values read above.
        ncRv.addItemDecoration(new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 1, divider,
                dividerPadding,dividerPadding2));
        ncRv.setItemAnimator(new CustomItemAnimator());
        ncRv.setLayoutManager(new LinearLayoutManagerWrapper(rootView.getContext(), LinearLayoutManager.VERTICAL, false));

    }

    public void initAdapter(List<AdapterItem> list, BaseQuickAdapter.OnItemLongClickListener longClickListener, BaseQuickAdapter.OnItemChildClickListener childClickListener, VerifyAdapter.SelectionListener selectionListener, BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        // The adapter is created only once; later calls are ignored, including any new listeners.
        // Fresh data after that goes through setItems.
        if (adapter == null) {
            adapter = new VerifyAdapter(rootView.getContext(), list);
            adapter.setOnItemLongClickListener(longClickListener);
            adapter.setOnItemChildClickListener(childClickListener);
            adapter.setSelectionListener(selectionListener);
            adapter.setLoadMoreView(new LoadMoreFooterView());
            // Load-more is tied to ncRv, so scrolling near the end calls loadMoreListener and
            // shows the footer view.
            adapter.setOnLoadMoreListener(loadMoreListener, ncRv);
            ncRv.setAdapter(adapter);
        }
    }

    public void initStatusView(RetryListener retryListener) {
        statusManager = StatusManager.builder(rootView.getContext())
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.layout_pager2_empty)
                .setNetworkErrorLayout(R.layout.layout_no_net)
                .setRetryViewId(R.id.refresh_tv)
                .setRetryListener(retryListener)
                .build();
        // The overlay is added to the parent container and starts in the loading state until
        // setItems replaces it.
        mParentContainerView.addView(statusManager.getStatusLayout());
        statusManager.showLoading();
    }

    // Puts the item at the last position of the adapter's data
    public void setLastItem(AdapterItem item) {
        // The data must hold at least one item. With 3 items, index 2 is replaced.
        adapter.setData(adapter.getData().size() - 1, item);
    }

    public void setItems(List<AdapterItem> list) {
        adapter.setNewData(list);
        // An empty list swaps the loading overlay for the empty layout. A list of any size above
        // zero hides the overlay so the rows show.
        if (list.size() == 0) {
            statusManager.showEmpty();
        }else {
            statusManager.hide();
        }
    }

    public void updateFirstItemProgress(int percent) {
        // The list must not be empty. Only a MediaInfo in row 0 gets its percent set; other item
        // types are left alone, and only that row is redrawn.
        if (adapter.getData().get(0).getData() instanceof MediaInfo) {
            ((MediaInfo) adapter.getData().get(0).getData()).setM_ipercent(percent);
            adapter.notifyItemChanged(0);
        }
    }

    public void showDeleteDialog(View.OnClickListener listener) {
        dialog = new MyDialog.DialogBuilder(rootView.getContext())
                .setMessage("是否删除该作品？")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Cancel button only dismisses the dialog. The caller's listener alone
                        // handles the confirm button.
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    public void showPicturePopup(String picUrl) {
        LogUtil.d("pic_url", picUrl);
        popup = new MessagePopup(rootView.getContext(), picUrl);
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // Re-applies the popup's state after it is shown centred over rootView.
        popup.update();
    }

    public void setEditBarVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden bar takes no layout space.
        mBottomEditBar.setVisibility(visible ? View.VISIBLE:View.GONE);
    }

}
