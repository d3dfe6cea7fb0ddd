/*
 * Owns the sale list's RecyclerView, swipe-refresh layout and SaleAdapter for TrendsSaleActivity.
 * setupViews has to run before data arrives: it locks vertical scrolling during a refresh, allows
 * pull-to-refresh only while the first item sits flush at the top, and routes a pull to
 * presenter.refresh. setSales creates the adapter on the first data and replaces its contents
 * afterwards. appendSales and showLoadMoreFailed report load-more results to that same adapter.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends.sale;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.SaleAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class TrendsSaleView extends BaseView<TrendsSaleActivity> {
    @BindView(R.id.rv_sale)
    RecyclerView rvSale;
    @BindView(R.id.sale_refresh)
    SwipeRefreshLayout saleRefresh;
    /**
     * Null until the first setSales call creates it; appendSales and showLoadMoreFailed act on
     * this instance.
     */
    private SaleAdapter adapter;

    @BindView(R.id.trends_sale_title)
    TitleView mTrendsSaleTitle;


    @Override
    public void setupViews() {
        saleRefresh.setColorSchemeResources(R.color.colorpicselect);
        //设置Layout来处理刷新时禁用RecyclerView的scroll
        rvSale.setLayoutManager(new LinearLayoutManager(rootView.getContext()){
            @Override
            public boolean canScrollVertically() {
                // Checked on each scroll attempt, so scrolling returns as soon as
                // setRefreshing(false) runs.
                return !saleRefresh.isRefreshing();
            }
        });
        //仅当列表位于顶部时才允许下拉刷新
        rvSale.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no children the enabled state is left as it was.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    //判断第一个完全可见的item position是不是第0项，第0项的top是否等于RecyclerView的pading top
                    if (recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)) == 0 &&
                            recyclerView.getChildAt(0).getTop() == recyclerView.getPaddingTop()) {
                        // For example, with paddingTop 8, item 0 at top 8 enables refresh, while a
                        // small scroll that moves it to top 2 disables it.
                        saleRefresh.setEnabled(true);
                    } else {
                        saleRefresh.setEnabled(false);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //刷新的时候打开进度条，增加刷新监听
        saleRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is set explicitly before the presenter reloads; the activity turns
                // it off in both onSuccess and onFailure.
                saleRefresh.setRefreshing(true);
                LogHelper.log("sale",(presenter==null)+" ");
                if(presenter!=null)
                    presenter.refresh();
            }
        });
    }

    public void setSales(List list) {
        LogHelper.log("saleadapter",(adapter == null)+" ");
        if (adapter == null) {
            // The adapter is created on first use so that load-more can be wired to rvSale only
            // once.
            adapter = new SaleAdapter(list, rootView.getContext());
            adapter.setLoadMoreView(new LoadingFooter());
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    presenter.loadMore();
                }
            }, rvSale);
            // The two dimension resources are passed to DividerItemDecoration together with the
            // divider drawable.
            int iconWidth = (int) context.getResources().getDimension(R.dimen.dimen_208_dip);
            int iconMargin = (int) context.getResources().getDimension(R.dimen.dimen_24_dip);
            Drawable d=rootView.getResources().getDrawable(R.drawable.adpater_bg_divider);
            // Decoration and adapter are attached only on creation, so repeated refreshes do not
            // stack dividers.
            rvSale.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, 1, d, iconWidth, iconMargin, false));
            rvSale.setAdapter(adapter);
        } else {
            // Later calls, such as a refresh, replace the whole list instead of appending to it.
            adapter.setNewData(list);
        }
    }

    public void setRefreshing(Boolean refreshing) {
        saleRefresh.setRefreshing(refreshing);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale;
    }

    public void appendSales(List<SaleBean> data) {
        // The activity calls this only with a non-empty list. A non-empty list is appended and the
        // footer is reset for the next load, while an empty one calls loadMoreEnd to mark the end.
        if (data.size() > 0 && adapter != null) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void showLoadMoreFailed() {
        // Called by the activity when a load-more request fails.
        adapter.loadMoreFail();
    }

    /**
     * Both overrides have empty bodies, so this view does nothing on pause or stop.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

}
