/*
 * Builds and updates the notice list UI for NoticePraiseActivity: the title, the swipe refresh
 * layout and a RecyclerView backed by NoticeListAdapter. setupList must run before updateList,
 * since only setupList creates the adapter. It also makes the activity both the refresh listener
 * and the child-click listener.
 */
package com.telbelio.app.ahuitu.ui.notice.praise;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.NoticeListAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.NoticeListBean;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class NoticePraiseView extends BaseView<NoticePraiseActivity> {
    @BindView(R.id.coupon_title) TitleView mCouponTitle;
    @BindView(R.id.coupon_list_rv) RecyclerView mCouponListRv;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeLayout;

    NoticeListAdapter<NoticeListBean> adapter;

    public void setupList(int listType, BaseQuickAdapter.RequestLoadMoreListener listener) {
        mCouponListRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        mCouponTitle.setTitle(listType == 0 ? "赞" : "推荐");

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        // The spinner starts on so it shows during the first load; the activity's load callbacks
        // turn it off.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(presenter);

        // This guard keeps a second setupList call from adding another divider decoration or
        // replacing the adapter.
        if (adapter == null) {
            // Created with null data; the first updateList(true, ...) call fills it.
            adapter = new NoticeListAdapter<>(rootView.getContext(), null,listType);
            adapter.setOnLoadMoreListener(listener);
            adapter.setLoadMoreView(new LoadingFooter());
            // Both divider insets use the same 24dip dimension.
            int dividerLeftPadding = (int) context.getResources().getDimension(R.dimen.dimen_24_dip);
            int dividerRightPadding = (int) context.getResources().getDimension(R.dimen.dimen_24_dip);
            Drawable drawable = rootView.getResources().getDrawable(R.drawable.adpater_bg_divider);
            mCouponListRv.addItemDecoration(new DividerItemDecoration(context,
                    LinearLayoutManager.VERTICAL, 1, drawable, dividerLeftPadding, dividerRightPadding, false));

            adapter.setOnItemChildClickListener(presenter);
            mCouponListRv.setAdapter(adapter);
            // The empty view depends on list type: the praise layout for 0 and the recommend
            // layout for any other value.
            if (listType == 0){
                adapter.setEmptyView(R.layout.layout_praise_empty,(ViewGroup) mCouponListRv.getParent());
            }else {
                adapter.setEmptyView(R.layout.layout_recommend_empty,(ViewGroup) mCouponListRv.getParent());
            }
        }
    }
    /**
     * refresh=true always replaces the data, even with null or an empty list. Otherwise a
     * non-empty page is appended and a null or empty page takes the loadMoreEnd() branch.
     */
    public void updateList(boolean refresh, List data) {
        // Example: refresh=false with a null page gives size 0 and calls loadMoreEnd() instead of
        // addData.
        int size = data == null ? 0 : data.size();

        if (refresh) {
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public int getLayoutId() {
        // The fields bound above are looked up by their ids in this layout.
        return R.layout.activity_coupon;
    }
}
