/*
 * Shows a sale list that pages by item id rather than page number. The first request passes 0 to
 * TrendsService.fetchSales, and each later request passes lastId, the id of the last item
 * received. TrendsSaleView calls refresh on pull-to-refresh and loadMore when its adapter reaches
 * the end. Responses arrive through ResponseObserver's onSuccess or onFailure, which update the
 * view.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends.sale;

import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.tabdiscover.trends.TrendsService;
import com.telbelio.app.ahuitu.ui.tabhome.ScrollableTab;
import com.telbelio.app.ahuitu.util.helper.StatHelper;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class TrendsSaleActivity extends ActivityPresenter<TrendsSaleView> implements View.OnClickListener, ScrollableTab {

    public static final String TAG = "TrendsSaleActivity";
    /**
     * Load-more cursor: 0 before any data arrives, then the id of the last item in the latest
     * non-empty response. For example, a first page ending with id 57 makes loadMore fetch with
     * 57.
     */
    int lastId = 0;
    private List saleList;
    private int page;

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The views are configured before the first request so the layout manager and refresh
        // listener exist when data arrives.
        view.setupViews();
        loadFirstPage();
        view.mTrendsSaleTitle.setMyListener(new TitleView.TitleListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void loadFirstPage() {
        TrendsService.fetchSales(0)
                .subscribe(new ResponseObserver<List<SaleBean>>(this) {
                    @Override
                    public void onSuccess(List<SaleBean> res) {
                        // The spinner is stopped before the results are handled, whether or not
                        // the list is empty.
                        view.setRefreshing(false);
                        showSales(res);
                        if (res != null && res.size() > 0) {
                            // A refresh resets the cursor to the new first page's last id, while
                            // an empty reply leaves lastId as it was.
                            lastId=res.get(res.size()-1).getId();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        view.setRefreshing(false);
                        // The empty list is ignored by showSales, so items already on screen stay
                        // after a failed refresh.
                        showSales(new ArrayList<SaleBean>());
                    }
                });

    }

    public void refresh(){
        loadFirstPage();
    }

    private void showSales(List<SaleBean> res) {
                // Null, empty or view-less input returns early, leaving the current list in place.
                if (res == null || res.size()==0||view==null) return;

                view.setSales(res);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    public void loadMore() {
        TrendsService.fetchSales(lastId).subscribe(new ResponseObserver<List<SaleBean>>(this) {
            @Override
            public void onSuccess(List<SaleBean> res) {
                if(view==null) return;
                // An empty reply changes neither the list nor the cursor.
                if (res!=null && res.size()>0){
                    view.appendSales(res);
                    lastId=res.get(res.size()-1).getId();
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                if(view==null) return;
                    // Turns the adapter's load-more footer into its failed state.
                    view.showLoadMoreFailed();
            }

        });

    }



    @Override
    public void scrollToTop() {
        view.rvSale.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        StatHelper.getInstance(this).onPageStart(TAG);
        super.onResume();
    }

    @Override
    public void onPause() {
        StatHelper.getInstance(this).onPageEnd(TAG);
        super.onPause();
    }
}
