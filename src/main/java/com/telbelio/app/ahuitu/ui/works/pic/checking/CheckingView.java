/*
 * Lists PicVerify items in a RecyclerView with a status layer and a loading popup centred on the
 * screen. initView prepares the list, initStatusLayout adds the status layer in its loading state,
 * and setupAdapter attaches a CheckingPicAdapter once with item-click, child-click and load-more
 * listeners. updateData hands each batch to the adapter and chooses content or the empty view. It
 * uses adapter and statusLayout without checks, so setupAdapter and initStatusLayout must both run
 * before it.
 */
package com.telbelio.app.ahuitu.ui.works.pic.checking;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.CheckingPicAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.LoadingPopup;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;

import java.util.List;

public class CheckingView extends BaseView {

    CheckingPicAdapter<PicVerify> adapter;
    StatusViewBuilder statusLayout;
    /**
     * The latest popup from showLoadingPopup, kept so that the next call can close it.
     */
    LoadingPopup loadingPopup;

    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    @Override
    public void initView() {
        super.initView();

        Drawable divider = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // The cast truncates the float pixel size, so 262.5 becomes 262.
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
    public void setupAdapter(List<PicVerify> data, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener itemClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener childClickListener,
            com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
            loadMoreListener) {
        // Only the first call takes effect, and each adapter it builds gets a new LoadingFooter as
        // its load-more row.
        if (adapter == null) {
            adapter = new CheckingPicAdapter<>(rootView.getContext(), data);
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setOnItemChildClickListener(childClickListener);
            adapter.setOnLoadMoreListener(loadMoreListener);
            adapter.setLoadMoreView(new LoadingFooter());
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

        // Becomes the newest FrameLayout child, drawn over earlier ones; each call adds another
        // status root.
        mParentContainerView.addView(statusLayout.getRootLayout());
        statusLayout.showLoading();
    }

    public void updateData(List<PicVerify> data, int isRefresh) {
        // The adapter decides how isRefresh is applied to the batch; the status choice below looks
        // only at this batch's size.
        adapter.setData(data, isRefresh);
        // An empty batch switches to the empty view even when the adapter still holds earlier
        // items.
        if (data.size() == 0) {
            statusLayout.showEmptyData();
        } else {
            statusLayout.showContent();
        }
    }

    public void showLoadingPopup(String tips) {
        // Closes a still-visible earlier popup first, so only one is on screen when the field is
        // replaced.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        loadingPopup = new LoadingPopup(rootView.getContext(), tips);
        // Shown centred on rootView with no offset; update then applies the popup's current
        // settings.
        loadingPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        loadingPopup.update();
    }

}
