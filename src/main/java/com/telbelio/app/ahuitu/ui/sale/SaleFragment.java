/*
 * Presenter fragment for the sale list. afterViewCreated fetches page 1 with the fragment itself
 * as callback and stores the result in saleList, and tryLoadData shows that cached list again on
 * lazy load. Pull-to-refresh reloads page 1 through loadFirstPage. loadNextPage fetches successive
 * pages for the load-more footer, tracking the page number in page. Subscriptions from
 * fetchSaleList are passed to addSubscription.
 */
package com.telbelio.app.ahuitu.ui.sale;

import android.view.View;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;

import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleFragment extends MvpFragment<SaleFmView>
        implements View.OnClickListener, ApiHelper.SubscribableView<ArrayList<SaleBean>> {
    private SaleModel model;
    private Disposable disposable;
    private List saleList;
    /**
     * Number of the last requested page. It starts at 1, is incremented before each load-more
     * request and is stepped back on failure, so after a failed request for page 3 it returns to
     * 2.
     */
    private int page;

    @Override
    protected void tryLoadData() {
        LogUtil.log("layout", "lazyload");
        showCachedList();
    }

    @Override
    protected void afterViewCreated() {
        model = new SaleModel();
        page = 1;
        // The fragment itself is the callback: the result fills saleList and is shown.
        model.fetchSaleList(this);

    }

    public void loadFirstPage() {
        // Resetting to 1 makes the next loadNextPage ask for page 2.
        page=1;
        LogUtil.log("sale", "salemoel"+(model==null));
        // An anonymous callback is used here instead of this, so the result also stops the refresh
        // spinner and replaces the adapter data.
        model.fetchSaleList(new ApiHelper.SubscribableView<ArrayList<SaleBean>>() {
            @Override
            public void bindSubscription(Disposable disposable) {
                addSubscription(disposable);
            }

            @Override
            public void onSuccess(ArrayList<SaleBean> saleBeens) {
                LogUtil.log("sale", (presenter==null)+"==mview");
                if (presenter!=null){
                    presenter.setRefreshing(false);
                    presenter.showList(saleBeens);

                    saleList=saleBeens;
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                presenter.setRefreshing(false);
            }
        });
    }



    private void showCachedList() {
        // Nothing is shown for a null or empty list, so an empty first page leaves the view as it
        // was.
        if (saleList != null && saleList.size() != 0) {
            if (presenter!= null){
                presenter.showList(saleList);
            }
        }
    }

    /**
     * 当模型数据发生改变时 调用观察者方法
     */
    @Override
    public void onSuccess(ArrayList<SaleBean> result) {
        saleList = result;
        showCachedList();
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void bindSubscription(Disposable subscription) {
        addSubscription(subscription);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void loadNextPage() {
        if (model==null){
            model = new SaleModel();
        }
        // The page is incremented before the request, and the failure callback undoes it.
        page++;
        model.getSalePage(page).subscribe(new BaseObserver() {
            @Override
            public void onData(Object o) {
                onSuccess((List<SaleBean>) o);

            }

            public void onSuccess(List<SaleBean> saleBeen) {
                presenter.addSaleList(saleBeen);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Undo the increment so the retried request asks for the same page.
                page--;
                presenter.finishLoadMore();
            }
        });
    }
}
