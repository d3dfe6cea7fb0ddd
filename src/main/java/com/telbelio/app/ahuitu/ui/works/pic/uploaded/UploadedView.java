/*
 * Presents a vertical list of ListItem entries with dividers and load-more paging, plus a status
 * layer, a bottom batch-edit bar, a delete confirmation dialog and an image preview popup. Callers
 * set it up with showStatus and initAdapter, then drive it through updateList, addItem and
 * updateUploadProgress, which all act on the adapter's data. Of these, only updateList also flips
 * the status layer between empty and content. Taps on the batch edit and delete buttons go to the
 * clickListener inherited from BaseView.
 */
package com.telbelio.app.ahuitu.ui.works.pic.uploaded;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PicDateProvider;
import com.telbelio.app.ahuitu.adapter.decoration.ItemDividerDecoration;
import com.telbelio.app.ahuitu.adapter.entity.ListItem;
import com.telbelio.app.ahuitu.adapter.wrapper.LinearLayoutManagerWrapper;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.LoadingPopup;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;

import java.util.List;

public class UploadedView extends BaseView {
    @BindView(R.id.nc_rv)
    RecyclerView ncRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;
    @BindView(R.id.bottom_edit_bar)
    RelativeLayout mBottomEditBar;
    @BindView(R.id.batch_edit_btn)
    TextView mBatchEditBtn;
    @BindView(R.id.batch_delete_btn)
    TextView mBatchDeleteBtn;

    /**
     * Built once by initAdapter; addItem, updateList and updateUploadProgress use it without a
     * null check, so initAdapter must run before them.
     */
    PicDateProvider adapter;
    StatusViewBuilder statusManager;
    MyDialog deleteDialog;
    LoadingPopup previewPopup;

    @Override
    public int getLayoutId() {
        return R.layout.needcheck;
    }

    @Override
    public void onBindEvents() {
        super.onBindEvents();
        // Both batch buttons route their taps to the same clickListener from BaseView.
        ViewClickHelper.bindClick(clickListener,
                mBatchEditBtn, mBatchDeleteBtn);
    }

    @Override
    public void initView() {
        super.initView();
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // Dimension resources are truncated to whole pixels; they set the divider's left and right
        // insets.
        int leftPadding = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int rightPadding = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        ncRv.addItemDecoration(new ItemDividerDecoration(rootView.getContext(),
                LinearLayoutManager.VERTICAL, 1, drawable, leftPadding, rightPadding));
        ncRv.setItemAnimator(new CustomItemAnimator());
        ncRv.setLayoutManager(new LinearLayoutManagerWrapper(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void initAdapter(List<ListItem> list, com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener longClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener childClickListener,
            PicDateProvider.ItemListener itemListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        // Only the first call creates the adapter and wires the long-click, child-click, item and
        // load-more listeners; later calls are ignored.
        if (adapter == null) {
            adapter = new PicDateProvider(rootView.getContext(), list);
            adapter.setOnItemLongClickListener(longClickListener);
            adapter.setOnItemChildClickListener(childClickListener);
            adapter.setItemListener(itemListener);
            adapter.setLoadMoreView(new LoadingFooter());
            // Load-more is bound together with ncRv, the same RecyclerView the adapter is attached
            // to on the next line.
            adapter.setOnLoadMoreListener(loadMoreListener, ncRv);
            ncRv.setAdapter(adapter);
        }
    }

    public void showStatus(StatusListener listener) {
        statusManager = StatusViewBuilder.newBuilder(rootView.getContext())
                .loadingView(R.layout.layout_loading)
                .emptyView(R.layout.layout_pager2_empty)
                .netErrorView(R.layout.layout_no_net)
                .retryViewId(R.id.refresh_tv)
                .onRetryListener(listener)
                .build();
        // Adds the status layer inside the parent container and starts it out loading; the empty
        // state uses layout_pager2_empty, and a tap on refresh_tv calls the retry listener.
        mParentContainerView.addView(statusManager.getRootLayout());
        statusManager.showLoading();
    }

    public void addItem(ListItem item) {
        // Appends to the end of the current data without touching the status layer, so an empty
        // view stays until updateList runs.
        adapter.addData(item);
    }

    public void updateList(List<ListItem> list) {
        // Replaces all data; statusManager must already exist from showStatus.
        adapter.setNewData(list);
        if (list.size() == 0) {
            statusManager.showEmpty();
        } else {
            statusManager.showContent();
        }

    }

    public void updateUploadProgress(int percent) {
        // Only the first row is checked: when its content is a MediaInfo, the percent is stored on
        // it and only row 0 is rebound, e.g. updateUploadProgress(40) redraws the first row at 40
        // while other rows stay as they are.
        if (adapter.getData().get(0).getContent() instanceof MediaInfo) {
            ((MediaInfo) adapter.getData().get(0).getContent()).setM_ipercent(percent);
            adapter.notifyItemChanged(0);
        }
    }

    public void showDeleteDialog(View.OnClickListener listener) {
        // The positive button runs the caller's listener; the negative one dismisses the dialog
        // held in deleteDialog.
        deleteDialog = new MyDialog.DialogBuilder(rootView.getContext())
                .setMessage("是否删除该作品？")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }

    public void showPreview(String imgUrlRequire) {
        LogHelper.d("pic_url", imgUrlRequire);
        previewPopup = new LoadingPopup(rootView.getContext(), imgUrlRequire);
        previewPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        previewPopup.update();
    }

    public void setEditBarVisible(boolean visible) {
        // GONE removes the bar from layout rather than only hiding it.
        mBottomEditBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
