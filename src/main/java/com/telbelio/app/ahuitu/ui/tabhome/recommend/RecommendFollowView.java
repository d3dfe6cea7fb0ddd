/*
 * View for the recommended-users screen: it binds the title bar, the list and the swipe layout,
 * and serves RecommendFollowActivity as its presenter. setupViews configures the list and refresh
 * before any data arrives. setUsers creates the adapter on its first call and wires the
 * child-click listener, and later calls reuse it. showUsers then either replaces the rows or marks
 * the list as ended.
 */
package com.telbelio.app.ahuitu.ui.tabhome.recommend;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.RecUserAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.RecusersBean.RecUserBean;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class RecommendFollowView extends BaseView<RecommendFollowActivity> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @BindView(R.id.coupon_title)
    TitleView mCouponTitle;

    RecUserAdapter<RecUserBean>  adapter;

    @BindView(R.id.coupon_list_rv)
    RecyclerView mCouponListRv;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * This footer is created here but is not attached to the adapter anywhere in this file.
     */
    LoadingFooter footerView = new LoadingFooter();

    public void setupViews() {
        super.setupViews();
        mCouponListRv.setItemAnimator(new CustomItemAnimator());
        mCouponListRv.setLayoutManager(new LinearLayoutManager(context));

        mCouponTitle.setTitle("推荐关注");

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        // The spinner is shown before the first load, and the activity stops it when a result
        // arrives.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(presenter);
    }

    public void setUsers(List<RecUserBean> rec_user,
                         BaseQuickAdapter.OnItemChildClickListener childClickListener,
                         BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {

        // The adapter is built once, with no data. The empty-page layout is attached to the
        // RecyclerView's parent.
        if (adapter == null) {
            adapter = new RecUserAdapter<RecUserBean>(context, null);
            adapter.setOnItemChildClickListener(childClickListener);
            adapter.setEmptyView(R.layout.layout_pager_empty, (ViewGroup) mCouponListRv.getParent());
            mCouponListRv.setAdapter(adapter);
        }

        // An empty list counts as the last page, so the earlier rows are kept rather than cleared.
        // For example, a refresh returning 0 users leaves the old list and shows the end footer.
        showUsers(rec_user, rec_user.size()==0);
    }

    public void showUsers(List<RecUserBean> rec_user, boolean isLastPage) {
        if (isLastPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.setNewData(rec_user);
            // Load-more is switched off when the new rows do not fill the list, so a short list
            // does not ask for another page.
            adapter.disableLoadMoreIfNotFullPage(mCouponListRv);
            adapter.loadMoreComplete();
        }
    }
}
