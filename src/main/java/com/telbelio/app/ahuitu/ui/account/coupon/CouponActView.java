/*
 * View half of the coupon screen, driven by CouponActivity as presenter. initView sets up the
 * divider, animator, layout manager and pull-to-refresh, with the presenter as the refresh
 * listener. showCoupons creates the load-more adapter on first use. updateCoupons then pushes each
 * new list into that adapter and sets its load-more state.
 */
package com.telbelio.app.ahuitu.ui.account.coupon;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.LoadMoreAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.CouponBean;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class CouponActView extends BaseView<CouponActivity> {

    @BindView(R.id.coupon_list_rv)
    RecyclerView mCouponListRv;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.coupon_title)
    TitleView mCouponTitle;
    /**
     * Footer the adapter shows while a further page loads.
     */
    LoadingFooter loadingView = new LoadingFooter();
    LoadMoreAdapter<CouponBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        super.initView();
        Drawable divider = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // Each divider is inset by these two dimensions, one at its start and one at its end.
        int dividerStartOffset = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int dividerEndOffset = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        mCouponListRv.addItemDecoration(
                new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 1,
                        divider, dividerStartOffset, dividerEndOffset,
                        false));
        mCouponListRv.setItemAnimator(new CustomItemAnimator());
        mCouponListRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        // Shows the spinner at once; the presenter clears it when the first request succeeds or
        // fails.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(presenter);
    }


    public void showCoupons(List<CouponBean> coupons, BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        // The adapter is built only on the first call, with the caller's load-more listener and an
        // empty-state layout attached to the list's parent; later calls only update the data.
        if (adapter == null) {
            adapter = new LoadMoreAdapter<CouponBean>(rootView.getContext(), null);
            adapter.setOnLoadMoreListener(loadMoreListener);
            adapter.disableLoadMoreIfNotFullPage(mCouponListRv);
            adapter.setLoadMoreView(loadingView);
            mCouponListRv.setAdapter(adapter);
            adapter.setEmptyView(R.layout.layout_coupon_empty, (ViewGroup) mCouponListRv.getParent());
        }
        // An empty first page is passed as loadNoMore true, so loadMoreEnd is called right away.
        updateCoupons(coupons, coupons.size() == 0);
    }

    public void updateCoupons(List<CouponBean> coupons, boolean loadNoMore) {
        // Does nothing until showCoupons has created the adapter. loadMoreComplete always runs
        // after setNewData, and loadMoreEnd follows only when the caller reports no more data.
        if (adapter != null) {
            adapter.disableLoadMoreIfNotFullPage(mCouponListRv);
            adapter.setNewData(coupons);
            adapter.loadMoreComplete();
            if (loadNoMore) {
                adapter.loadMoreEnd();
            }
        }
    }
}
