/*
 * Presenter for the coupon list, paging with the id of the last coupon received as a cursor.
 * loadCoupons fetches the first page with cursor 0 and replaces the kept list. onLoadMoreRequested
 * fetches the page after lastCouponId, appends its new coupons and updates the view. onRefresh
 * turns load-more off and restarts from the first page.
 */
package com.telbelio.app.ahuitu.ui.account.coupon;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.CouponBean;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.account.AccountApi;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the coupon list. It serves as both the pull-to-refresh listener and the
 * BaseQuickAdapter.RequestLoadMoreListener passed to showCoupons.
 */
public class CouponActivity extends ActivityPresenter<CouponActView> implements SwipeRefreshLayout.OnRefreshListener ,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Cursor for the next page: the couponid of the last item of the latest non-empty page; an
     * empty page leaves it unchanged. A page ending in id 57 makes the next request
     * getCoupons(57).
     */
    private int lastCouponId = 0;
    /**
     * All coupons shown so far; each first-page load replaces it and appendCoupons extends it.
     */
    private List<CouponBean> coupons = new ArrayList<>();

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        view.initView();
        loadCoupons();
        view.mCouponTitle.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void loadCoupons() {
        AccountApi.getCoupons(0).subscribe(new ResponseObserver<List<CouponBean>>(this) {
            @Override
            public void onSuccess(List<CouponBean> couponBeans) {
                // Nothing happens when the result or the view is null.
                if (couponBeans != null && view != null) {
                    coupons = couponBeans;
                    if (couponBeans.size() > 0) {
                        lastCouponId = couponBeans.get(couponBeans.size() - 1).getCouponid();
                    }
                    view.showCoupons(couponBeans, CouponActivity.this);
                    // Re-enables load-more, which onRefresh turns off while this request runs; the
                    // failure path does the same.
                    view.adapter.setEnableLoadMore(true);
                    view.mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String msc) {
                if (view != null) {
                    if (view.adapter != null) {
                        view.adapter.setEnableLoadMore(true);
                    }
                    view.mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        AccountApi.getCoupons(lastCouponId).subscribe(new ResponseObserver<List<CouponBean>>(this) {
            @Override
            public void onSuccess(List<CouponBean> couponBeans) {
                if (couponBeans != null && view != null) {
                    appendCoupons(couponBeans);
                    if (couponBeans.size() > 0) {
                        lastCouponId = couponBeans.get(couponBeans.size() - 1).getCouponid();
                    }
                    // Passes the whole kept list, not just this page; an empty page signals the
                    // end.
                    view.updateCoupons(coupons, couponBeans.size() == 0);
                }
            }

            @Override
            public void onFailure(int code, String msc) {
                if (view != null && view.adapter != null) {
                    // Marks the load-more attempt as failed on the adapter, if the adapter exists.
                    view.adapter.loadMoreFail();
                }
            }
        });

    }


    /**
     * Skips coupons already in the list, as judged by CouponBean.equals, so an overlapping page
     * adds no duplicates; new coupons keep the order they arrived in.
     */
    private void appendCoupons(List<CouponBean> couponBeans) {
        for (CouponBean couponBean : couponBeans) {
            if (!coupons.contains(couponBean)) {
                coupons.add(couponBean);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off first so it cannot run alongside the refresh; the adapter may
        // still be null before the first successful load.
        if (view.adapter != null) {
            view.adapter.setEnableLoadMore(false);
        }
        loadCoupons();
    }
}
