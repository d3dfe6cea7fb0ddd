/*
 * Lists PicVerify items in a RecyclerView with a status layer, a loading popup centred on the
 * screen and a dialog to confirm deletion. initView prepares the list, initStatusLayout lays the
 * status layer over it in its loading state, and setupAdapter attaches a FailPicAdapter once.
 * updateData passes each batch to the adapter and chooses content or the empty view. It reads
 * adapter and statusLayout directly, so setupAdapter and initStatusLayout must run first.
 */
package com.telbelio.app.ahuitu.ui.works.pic.fail;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.FailPicAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.LoadingPopup;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;

import java.util.List;

public class WorksFailView extends BaseView {

    FailPicAdapter<PicVerify> adapter;
    StatusViewBuilder statusLayout;
    /**
     * Holds only the popup from the most recent showLoadingPopup call.
     */
    LoadingPopup loadingPopup;
    /**
     * The latest delete dialog; its own cancel handler reads this field.
     */
    MyDialog deleteDialog;

    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;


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
    public void setupAdapter(List<PicVerify> data, com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener longListener,
            com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener listener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
            childClickListener) {
        // Every call after the first is ignored, including its data and listeners.
        if (adapter == null) {
            adapter = new FailPicAdapter<>(rootView.getContext(), data);
            adapter.setOnItemLongClickListener(longListener);
            adapter.setOnItemChildClickListener(listener);
            adapter.setLoadMoreView(new LoadingFooter());
            // childClickListener is the parameter registered as the load-more callback; listener
            // receives child-view clicks.
            adapter.setOnLoadMoreListener(childClickListener);
            mNpRv.setAdapter(adapter);
        }
    }

    public void initStatusLayout(final StatusListener listener) {
        statusLayout = StatusViewBuilder.newBuilder(rootView.getContext())
                .loadingView(R.layout.layout_loading)             //加载中的布局
                .emptyDataView(R.layout.layout_pager_empty)        //空数据的布局
                .netWorkErrorView(R.layout.layout_no_net)
                .retryViewId(R.id.refresh_tv)                             //布局中可点击重试的id
                .onRetryListener(listener)
                .build();

        // Added as the newest FrameLayout child, so it draws over earlier ones; calling again adds
        // another status root.
        mParentContainerView.addView(statusLayout.getRootLayout());
        statusLayout.showLoading();
    }

    public void updateData(List<PicVerify> data, int isRefresh) {
        // isRefresh goes to the adapter unchanged, and the status choice below uses only this
        // batch's size, so an empty batch shows the empty view.
        adapter.setData(data, isRefresh);
        if (data.size() == 0) {
            statusLayout.showEmptyData();
        } else {
            statusLayout.showContent();
        }
    }

    public void showLoadingPopup(String tips) {
        // Each call builds and shows a new popup and overwrites the field with it.
        loadingPopup = new LoadingPopup(rootView.getContext(), tips);
        loadingPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        loadingPopup.update();
    }

    public void showDeleteDialog(View.OnClickListener listener) {
        deleteDialog = new MyDialog.DialogBuilder(rootView.getContext()).setMessage("是否删除该作品？")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up at click time, so it dismisses the dialog this method built
                        // most recently.
                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }

}
