/*
 * Binds coupon rows into the item_coupon layout, and only CouponBean items get text, labelled with
 * their coupon id; for example, id 42 shows "优惠券 42".
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.CouponBean;

import java.util.List;

/**
 * 可加载更多的列表（优惠券）：每行一张券
 */
public class LoadMoreAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public LoadMoreAdapter(Context context, List<T> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The item is checked at runtime, so a list of any element type can be passed in without a
        // cast failing here.
        if (item instanceof CouponBean) {
            helper.setText(R.id.item_coupon_tv, "优惠券 " + ((CouponBean) item).getCouponid());
        }
    }
}
