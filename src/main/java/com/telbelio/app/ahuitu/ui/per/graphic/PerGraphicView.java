/*
 * Shows a user's Graphic items in a RecyclerView inside a container that also holds a status
 * overlay for loading, empty and no-network states. The expected order is: initViews sets the
 * layout manager and animator, setupStatusView adds the overlay and shows loading, and
 * setupAdapter attaches the adapter once. After that, updateData or updateDataWithMore replace the
 * whole list and switch the overlay to empty or content. The update methods do nothing before the
 * adapter exists, and they need setupStatusView to have run because they call statusView.
 */
package com.telbelio.app.ahuitu.ui.per.graphic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.GraphicAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;

import java.util.List;

public class PerGraphicView extends BaseView {

    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;


    /**
     * Load-more footer created in the constructor so it is ready when setupAdapter installs it.
     */
    private LoadingFooter listHelper;
    GraphicAdapter adapter;
    StatusViewBuilder statusView;

    public PerGraphicView() {
        listHelper = new LoadingFooter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }

    @Override
    public void initViews() {
        super.initViews();
        view.getContext().getResources().getDrawable(R.drawable.np_divider);

        mNpRv.setItemAnimator(new CustomItemAnimator());
        mNpRv.setLayoutManager(new LinearLayoutManager(view.getContext()));

    }

    /**
     * 构造adapter
     */
    public void setupAdapter(List<Graphic> gList, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener listener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener itemChildClickListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {

        if (adapter == null) {
            // Later calls are ignored once the adapter exists, so listeners from the first call
            // stay in place. context must be an Activity and presenter a
            // GraphicAdapter.GraphicActionListener, or the casts throw.
            adapter = new GraphicAdapter((android.app.Activity) context, gList, (GraphicAdapter.GraphicActionListener) presenter);
            adapter.setOnItemClickListener(listener);
            adapter.setOnItemChildClickListener(itemChildClickListener);
            adapter.setOnLoadMoreListener(loadMoreListener);
            adapter.setLoadMoreView(listHelper);
            mNpRv.setAdapter(adapter);
        }
    }

    public void updateData(List<Graphic> datas) {

        if (adapter != null) {
            adapter.setNewData(datas);
            // Turns load-more off when the new list does not fill the screen. datas must be
            // non-null; an empty list shows the empty layout.
            adapter.disableLoadMoreIfNotFullPage(mNpRv);
            if(datas.size() == 0){
                statusView.showEmpty();
            }else
                statusView.showContent();
        }
    }

    /**
     * 更新数据
     *
     * @param showLoading
     * @param datas
     */
    public void updateDataWithMore(List<Graphic> datas, boolean showLoading) {
        if (adapter != null) {
            adapter.setNewData(datas);
            // Finishes the pending load-more. When showLoading is true, loadMoreEnd marks that no
            // further pages exist; otherwise load-more stays on only if the list fills the screen.
            adapter.loadMoreComplete();
            if (showLoading)
                adapter.loadMoreEnd();
            else
                adapter.disableLoadMoreIfNotFullPage(mNpRv);

            if(datas.size() == 0){
                statusView.showEmpty();
            }else
                statusView.showContent();
        }
    }

    public void setupStatusView(StatusListener listener) {
        statusView = StatusViewBuilder.newBuilder(view.getContext())
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.layout_per_empty)
                .setNoNetLayout(R.layout.layout_no_net)
                .setRetryViewId(R.id.refresh_tv)
                .setListener(listener)
                .build();
        // The overlay is added over the list in the parent FrameLayout and starts in its loading
        // state.
        mParentContainerView.addView(statusView.getContainerView());
        statusView.showLoading();
    }
}
