/*
 * Fragment screen that shows a paged list of PicVerify items. initView prepares the RecyclerView,
 * then a caller installs a CheckingAdapter, a status overlay and a centred tip popup. The expected
 * order is initView, then setupAdapter and initStatusView, then updateData once per loaded page.
 * updateData uses both the adapter and the statusView fields without null checks. These fields are
 * shared by the methods below.
 */
package com.telbelio.app.ahuitu.ui.works.checking;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.CheckingAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerDecoration;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.TipPopup;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusView;

import java.util.List;

public class CheckingView extends BaseFragment{
    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    /**
     * Stays null until setupAdapter creates it.
     */
    CheckingAdapter<PicVerify> adapter;
    TipPopup tipPopup;

    /**
     * Built by initStatusView and read by updateData to choose between the empty and content
     * layouts.
     */
    StatusView statusView;
    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }

    @Override
    public void initView() {
        super.initView();
        // getDimension returns pixels as a float and the int cast truncates, so 600.75 becomes
        // 600. The divider is inset by the dimen_200_dip value on the left and the dimen_20_dip
        // value on the right.
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        int offsetleft = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int offsetRight = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        mNpRv.addItemDecoration(new DividerDecoration(rootView.getContext(), 1, 1, drawable,offsetleft,offsetRight));
        mNpRv.setItemAnimator(new CustomItemAnimator());
        // A LinearLayoutManager with only a context lays the items out in a single vertical
        // column.
        mNpRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }
    public void setupAdapter(List<PicVerify> data,BaseQuickAdapter.OnItemClickListener itemClickListener,BaseQuickAdapter.OnItemChildClickListener longClickListener,BaseQuickAdapter.RequestLoadMoreListener loadMoreListener){
        // The null check makes setup one-shot, so a later call keeps the first list and listeners
        // and ignores its own arguments.
        if(adapter==null){
            adapter = new CheckingAdapter<PicVerify>(rootView.getContext(),data);
            adapter.setOnItemClickListener(itemClickListener);
            // The parameter named for long clicks is registered as the item-child click listener.
            adapter.setOnItemChildClickListener(longClickListener);
            adapter.setOnLoadMoreListener(loadMoreListener);
            adapter.openLoadAnimation(new AdapterAnimator());
            mNpRv.setAdapter(adapter);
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
        // The status view is added to the parent container after the list, and show() is called at
        // once.
        mParentContainerView.addView(statusView.getView());
        statusView.show();
    }

    public void updateData(List<PicVerify> data,int page){
        // The list and page number go to the adapter together. The status choice below looks only
        // at this call's list: 0 items picks the empty layout and 1 or more picks content. A null
        // list throws at data.size().
        adapter.a(data,page);
        if(data.size() == 0){
            statusView.showEmpty();
        }else {
            statusView.showContent();
        }
    }
    public void showTipPopup(String content){
        // Each call builds a new popup and overwrites the field. The popup is shown centred over
        // rootView with no offset, then update() is called.
        tipPopup = new TipPopup(rootView.getContext(),content);
        tipPopup.showAtLocation(rootView, Gravity.CENTER,0,0);
        tipPopup.update();
    }
}
