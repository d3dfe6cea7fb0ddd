/*
 * Network access for the newest-sales list. fetchSaleList subscribes on its own, running the
 * request on the io scheduler, delivering on the main thread and routing each outcome to an
 * ApiHelper.SubscribableView. getSalePage instead returns the unsubscribed Observable for a given
 * page with applySchedulers composed on, and leaves subscribing to the caller, as
 * SaleFragment.loadNextPage does.
 */
package com.telbelio.app.ahuitu.ui.sale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class SaleModel extends ApiHelper {
    public SaleModel() {
    }

    /**
     * Always requests page "1" and reports back through the SubscribableView: the subscription
     * goes to bindSubscription, the list to onSuccess and the error message to onFailure.
     */
    public void fetchSaleList(final SubscribableView callback) {
        ApiRequests.getAppApiCustom()
                .getNewestSales("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onData(Object o) {
                        // onData forwards the payload as a List to the plain onSuccess helper
                        // below, which hands it to the callback unchanged.
                        onSuccess((List) o);
                    }

                    public void onSuccess(List<SaleBean> saleBeen) {
                        callback.onSuccess(saleBeen);

                    }

                    // Server error results reach the callback here; other errors go through the
                    // Throwable override below.
                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.log("sale", "onSubscribe");
                        // Handing over the Disposable lets the callback hold the request;
                        // SaleFragment passes it to addSubscription.
                        callback.bindSubscription(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("sale", "onError ");
                        // A Throwable can have a null message, so toString is used then, which
                        // still gives the callback non-null text such as the exception's class
                        // name.
                        callback.onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.log("sale", "complete ");
                    }
                });
    }

    public Observable<BaseBean<List<SaleBean>>> getSalePage(int page) {
        return ApiRequests.getAppApiCustom()
                .getNewestSales(String.valueOf(page))
                .compose(applySchedulers());
    }
}
