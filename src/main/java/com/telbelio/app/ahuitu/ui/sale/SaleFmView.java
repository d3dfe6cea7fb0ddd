/*
 * View delegate for the sale list fragment: a pull-to-refresh RecyclerView of SaleBean items with
 * a load-more footer. A refresh gesture calls SaleFragment.loadFirstPage, and reaching the end of
 * the list calls loadNextPage. The fragment answers through showList, setRefreshing, addSaleList
 * and finishLoadMore. Swipe-to-refresh is enabled only while the first item sits flush at the top,
 * and vertical scrolling is blocked while a refresh runs.
 */
package com.telbelio.app.ahuitu.ui.sale;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.SaleAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.LoadMoreFooterView;

import java.util.List;

public class SaleFmView extends BaseViewDelegate<SaleFragment> {
    @BindView(R.id.rv_sale)
    RecyclerView rvSale;
    @BindView(R.id.sale_refresh)
    SwipeRefreshLayout saleRefresh;

    private SaleAdapter adapter;

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewCreated() {
        saleRefresh.setColorSchemeResources(R.color.colorpicselect);
        // Returning false while refreshing stops the list from scrolling under the spinner. The
        // check is evaluated each time the layout manager is asked, so it follows setRefreshing.
        rvSale.setLayoutManager(new LinearLayoutManager(rootView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                //刷新时禁止滑动
                return !saleRefresh.isRefreshing();
            }
        });

        rvSale.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled only when the first visible child is adapter position 0 and
                // its top equals the top padding, meaning the list is scrolled fully up. Any other
                // state, such as item 3 at the top, disables it so that downward drags scroll the
                // list instead.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    int index = 0;
                    if (recyclerView.getChildLayoutPosition(recyclerView.getChildAt(index)) == 0
                            && recyclerView.getChildAt(index).getTop() == recyclerView.getPaddingTop()) {
                        saleRefresh.setEnabled(true);
                    } else {
                        saleRefresh.setEnabled(false);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        saleRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                saleRefresh.setRefreshing(true);
                LogUtil.log("sale", (presenter==null)+" ");
                // The presenter null check keeps a refresh gesture that arrives with no presenter
                // from dereferencing null.
                if (presenter!=null){
                    presenter.loadFirstPage();
                }
            }
        });
    }

    public void showList(List list) {
        LogUtil.log("saleadapter", (adapter == null) + " ");
        // The first call creates the adapter, footer, load-more listener and divider once. Later
        // calls only replace the data, so the divider decoration is never added twice. Margins
        // come from dimension resources and are truncated to int pixels.
        if (adapter == null) {
            adapter = new SaleAdapter(list, rootView.getContext());

            adapter.setLoadMoreView(new LoadMoreFooterView());
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    presenter.loadNextPage();
                }
            }, rvSale);
            int startMargin = (int) context.getResources().getDimension(R.dimen.dimen_208_dip);
            int endMargin = (int) context.getResources().getDimension(R.dimen.dimen_24_dip);
            Drawable divider = rootView.getResources().getDrawable(R.drawable.adpater_bg_divider);
            rvSale.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, 1, divider, startMargin, endMargin, false));
            rvSale.setAdapter(adapter);

        } else {
            // setNewData replaces the whole list, as when page 1 is reloaded after a refresh.
            adapter.setNewData(list);

        }
    }

    public void setRefreshing(Boolean has) {
        saleRefresh.setRefreshing(has);
    }

    public void addSaleList(List<SaleBean> saleBeen) {
        // A non-empty page is appended and the footer is reset for the next request. An empty page
        // marks the end of the data so the footer stops asking for more.
        if(saleBeen.size() > 0 && adapter != null){
            adapter.addData(saleBeen);
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd();
        }
    }

    public void finishLoadMore() {
        // Puts the footer in its failed state. The fragment has already stepped its page counter
        // back, so the next load-more asks for the same page again.
        adapter.loadMoreFail();
    }
}
