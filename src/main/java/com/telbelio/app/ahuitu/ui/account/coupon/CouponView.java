/*
 * Fragment that lists coupons in a RecyclerView under a TitleView, both bound by Butter Knife from
 * activity_coupon. initWidget installs the divider decoration, item animator and vertical
 * LinearLayoutManager on the list. It must run before showCoupons, which builds a GenericAdapter
 * from the given coupons and attaches it.
 */
package com.telbelio.app.ahuitu.ui.account.coupon;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.GenericAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerDecoration;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.CouponBean;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class CouponView extends BaseFragment {
    @BindView(R.id.coupon_title)
    TitleView mCouponTitle;
    @BindView(R.id.coupon_list_rv)
    RecyclerView mCouponListRv;

    /**
     * Created on the first showCoupons call only; once it is set, later calls keep the existing
     * adapter and its original list.
     */
    GenericAdapter<CouponBean> adapter ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        Drawable drawable = fragment.getContext().getResources().getDrawable(R.drawable.np_divider);
        // Both margins are dimension resources truncated to whole pixels and, together with the
        // np_divider drawable, configure the DividerDecoration below.
        int marginTop = (int) context.getResources().getDimension(R.dimen.dimen_200_dip);
        int marginHor = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        mCouponListRv.addItemDecoration(new DividerDecoration(fragment
                .getContext(),1,1,drawable,marginTop,marginHor));
        mCouponListRv.setItemAnimator(new CustomItemAnimator());
        mCouponListRv.setLayoutManager(new LinearLayoutManager(fragment.getContext()));

    }

    public void showCoupons(List<CouponBean> couponBeanList){
        if(adapter == null){
            adapter = new GenericAdapter<CouponBean>(context,couponBeanList);
            mCouponListRv.setAdapter(adapter);
        }
    }

}
