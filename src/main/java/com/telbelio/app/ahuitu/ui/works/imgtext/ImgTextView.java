/*
 * Fragment screen listing CoverMediaInfo items through an ImgTextAdapter in a single-column
 * RecyclerView with dividers. Data arrives through two paths. updateData replaces the list and
 * switches the status overlay between empty and content. refreshData replaces the list and settles
 * the load-more state without touching the overlay. Both return silently while the adapter is
 * null, so calls made before setupAdapter are dropped.
 */
package com.telbelio.app.ahuitu.ui.works.imgtext;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.ImgTextAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerDecoration;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.ItemClickListener;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusView;

import java.util.List;

public class ImgTextView extends BaseFragment {
    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    /**
     * Created only by setupAdapter. The data methods use it as their readiness flag.
     */
    ImgTextAdapter<CoverMediaInfo> adapter;

    /**
     * One instance made with the fragment and handed to the adapter through openLoadAnimation in
     * setupAdapter.
     */
    private ItemClickListener itemListener = new ItemClickListener();

    /**
     * Set by initStatusView. updateData dereferences it without a check, so initStatusView must
     * run first.
     */
    StatusView statusView;


    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }
    @Override
    public void initView() {
        super.initView();
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        int offsetleft = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int offsetRight = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        // The offsets come from the dimen_200_dip and dimen_20_dip resources, converted to whole
        // pixels.
        mNpRv.addItemDecoration(new DividerDecoration(rootView.getContext(), 1, 1, drawable,offsetleft,offsetRight));
        mNpRv.setItemAnimator(new CustomItemAnimator());
        mNpRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }
    public void setupAdapter(List<CoverMediaInfo> data,BaseQuickAdapter.OnItemChildClickListener longClickListener,BaseQuickAdapter.RequestLoadMoreListener loadMoreListener){
        // Only the first call builds the adapter. Later calls ignore their list and listeners.
        if(adapter==null){
            adapter = new ImgTextAdapter<CoverMediaInfo>(data);
            adapter.setOnItemChildClickListener(longClickListener);
            adapter.setOnLoadMoreListener(loadMoreListener);
            // The shared itemListener field is passed here instead of a new object.
            adapter.openLoadAnimation(itemListener);
            mNpRv.setAdapter(adapter);
        }
    }
    public void updateData(List<CoverMediaInfo> data){
        if(adapter==null){
            return;
        }
        // BaseQuickAdapter turns load-more off when the items do not fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage(mNpRv);
        adapter.setNewData(data);
        // 0 items selects the empty layout and 1 or more selects content. A null list throws here
        // after the adapter has already received it.
        if(data.size() == 0){
            statusView.showEmpty();
        }else {
            statusView.showContent();
        }
    }

    /**
     * Leaves the status view alone, so an empty result keeps whatever layout is showing.
     * loadMoreEnd runs only when hasMore is false, after loadMoreComplete.
     */
    public void refreshData(List<CoverMediaInfo> data,boolean hasMore){
        if(adapter==null){
            return;
        }
        adapter.disableLoadMoreIfNotFullPage(mNpRv);
        adapter.setNewData(data);
        // Ends the adapter's loading-more state so reaching the bottom can trigger the load-more
        // listener again.
        adapter.loadMoreComplete();
        if(!hasMore){
            adapter.loadMoreEnd();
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
        // The overlay becomes a child of the container after the list and is shown at once.
        mParentContainerView.addView(statusView.getView());
        statusView.show();
    }
}
