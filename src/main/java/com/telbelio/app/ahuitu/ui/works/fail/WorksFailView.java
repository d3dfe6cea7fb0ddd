/*
 * Fragment screen listing PicVerify items through a WorksFailAdapter. It uses the same lifecycle
 * as the other list screens: initView, then setupAdapter and initStatusView, then updateData per
 * page. It adds a delete confirmation dialog whose cancel button closes the dialog through the
 * shared deleteDialog field. Item presses go to a long-click listener, not a plain click listener.
 * The adapter, status view, popup and dialog fields are all set by the methods that use them.
 */
package com.telbelio.app.ahuitu.ui.works.fail;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.WorksFailAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerDecoration;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TipPopup;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusView;

import java.util.List;

public class WorksFailView extends BaseFragment {
    @BindView(R.id.np_rv)
    RecyclerView mNpRv;
    @BindView(R.id.parent_container_view)
    FrameLayout mParentContainerView;

    /**
     * Null until setupAdapter runs; updateData calls it without a check.
     */
    WorksFailAdapter<PicVerify> adapter;
    TipPopup tipPopup;
    StatusView statusView;
    /**
     * Held in a field so the cancel button's anonymous listener can reach the dialog after
     * create() returns.
     */
    MyDialog deleteDialog;


    @Override
    public int getLayoutId() {
        return R.layout.needprocess;
    }
    @Override
    public void initView() {
        super.initView();
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // The cast drops the fraction of the pixel size, so 60.5 becomes 60.
        int offsetleft = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int offsetRight = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        // The divider inset runs from the left offset to the right offset.
        mNpRv.addItemDecoration(new DividerDecoration(rootView.getContext(), 1, 1, drawable,offsetleft,offsetRight));
        mNpRv.setItemAnimator(new CustomItemAnimator());
        mNpRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }
    public void setupAdapter(List<PicVerify> data, BaseQuickAdapter.OnItemLongClickListener itemClickListener, BaseQuickAdapter.OnItemChildClickListener longClickListener,BaseQuickAdapter.RequestLoadMoreListener loadMoreListener){
    // After the first call, later calls change nothing, not even the data or listeners.
    if(adapter==null){
        adapter = new WorksFailAdapter<PicVerify>(rootView.getContext(),data);
        // The first listener parameter is an OnItemLongClickListener, so whole-item presses arrive
        // only as long clicks.
        adapter.setOnItemLongClickListener(itemClickListener);
        // The parameter named for long clicks handles child-view clicks.
        adapter.setOnItemChildClickListener(longClickListener);
        adapter.openLoadAnimation(new AdapterAnimator());
        adapter.setOnLoadMoreListener(loadMoreListener);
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
        mParentContainerView.addView(statusView.getView());
        statusView.show();
    }
    /**
     * Requires setupAdapter and initStatusView first. An empty list for this page shows the empty
     * layout; any item shows content.
     */
    public void updateData(List<PicVerify> data,int page){
        adapter.a(data,page);
        if(data.size() == 0){
            statusView.showEmpty();
        }else {
            statusView.showContent();
        }
    }
    public void showTipPopup(String content){
        // Replaces any earlier popup reference without dismissing it here. The new one is shown
        // centred on rootView.
        tipPopup = new TipPopup(rootView.getContext(),content);
        tipPopup.showAtLocation(rootView, Gravity.CENTER,0,0);
        tipPopup.update();
    }

    public void showDeleteDialog(View.OnClickListener listener){
        // The positive button runs only the caller's listener and does not dismiss the dialog
        // here, so the caller must close it.
        deleteDialog = new MyDialog.Builder(rootView.getContext())
                .setMessage("是否删除该作品？")
                .setPositiveButton("确定",listener)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This reads the field at click time, so it dismisses whichever dialog
                        // this method created last.
                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }

}
