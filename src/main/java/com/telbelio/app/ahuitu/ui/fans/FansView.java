/*
 * Holds the views of the fans screen and turns the presenter's lists into adapter state.
 * setupTitleAndList must run first: it sets the title from listType and viewType, installs the
 * layout manager and starts the refresh spinner. bindAdapter creates the adapter once; after that,
 * every list goes through updateList, which either replaces the adapter's data or ends paging.
 */
package com.telbelio.app.ahuitu.ui.fans;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.RecyclerAdapter3;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.FansBean;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class FansView extends BaseView<FansActivity> {

    @BindView(R.id.coupon_title)
    TitleView mCouponTitle;
    @BindView(R.id.coupon_list_rv)
    RecyclerView mCouponListRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Null until the first bindAdapter call; FansActivity checks for null before using it in its
     * failure callbacks.
     */
    RecyclerAdapter3<FansBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    public void setupTitleAndList(int listType, int viewType) {
        // Only listType 1 and 0 set a title, with viewType 0 choosing the own-list wording; any
        // other listType leaves the title unchanged.
        if (listType == 1) {
            this.mCouponTitle.setTitle(viewType == 0 ? "我的关注" : "TA的关注");
        } else if (listType == 0) {
            this.mCouponTitle.setTitle(viewType == 0 ? "我的粉丝" : "TA的粉丝");
        }
        mCouponListRv.setItemAnimator(new CustomItemAnimator());
        mCouponListRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        // The spinner starts on so the first load shows progress; FansActivity stops it when that
        // load returns.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(presenter);
    }

    public void bindAdapter(List<FansBean> fans, BaseQuickAdapter.RequestLoadMoreListener loadMoreListener, BaseQuickAdapter.OnItemClickListener itemCLickListener, BaseQuickAdapter.OnItemChildClickListener itemChildClickListener, int listType, int viewType) {
        // Later calls reuse the existing adapter and its listeners, so the first call fixes
        // listType and viewType.
        if (adapter == null) {
            adapter = new RecyclerAdapter3<>(rootView.getContext(),
                    null, listType, viewType);
            adapter.setOnLoadMoreListener(loadMoreListener);
            adapter.setLoadMoreView(new LoadingFooter(0));
            adapter.setOnItemChildClickListener(itemChildClickListener);
            adapter.setOnItemClickListener(itemCLickListener);
            // listType 0 shows the fans empty layout; any other value shows the follow empty
            // layout.
            if (listType == 0) {
                adapter.setEmptyView(R.layout.layout_fans_empty, (ViewGroup) mCouponListRv.getParent());
            } else {
                adapter.setEmptyView(R.layout.layout_follow_empty, (ViewGroup) mCouponListRv.getParent());
            }

            mCouponListRv.setAdapter(adapter);
        }
        updateList(fans, fans.size() == 0);
    }

    /**
     * isError means there is no more data. An empty result also empties the adapter so its empty
     * view shows, and loadMoreEnd stops paging either way. Otherwise the list replaces the adapter
     * data, load-more is disabled if the rows do not fill the screen, and the footer resets.
     */
    public void updateList(List<FansBean> result, boolean isError) {
        int startPosition = result == null ? 0 : result.size();
        if (isError) {
            if (startPosition == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            adapter.loadMoreEnd();
        } else {
            adapter.setNewData(result);
            adapter.disableLoadMoreIfNotFullPage(mCouponListRv);
            adapter.loadMoreComplete();
        }
    }

}
