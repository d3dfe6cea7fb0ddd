/*
 * Shows the user's trade records as a filterable, pageable list backed by a local trade table.
 * When the view is ready it fetches records from the server, rebuilds the table from them and
 * reads it back through TradeModel.queryTrades to fill the list. Each popup choice re-reads the
 * table with that filter. Load-more fetches from the smallest cached id, adds the rows and redraws
 * the current filter, so position links popup choices to later refreshes, and RecordView owns the
 * adapter, popup and status overlay used throughout.
 */
package com.telbelio.app.ahuitu.ui.record;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.Trade;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.popup.TradePopup;
import com.telbelio.app.ahuitu.widget.status.RetryListener;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends ActivityPresenter<RecordView> implements View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener, TradePopup.OnTypeSelectedListener, RetryListener {

    /**
     * Created in initData; loadPage and onLoadMoreRequested call into it, so it must be set before
     * either of them runs.
     */
    private TradeModel model;
    /**
     * Passed to the adapter in setupList while still empty; loadPage later points this field at
     * each query result, while the adapter gets the new list through updateList.
     */
    private List<Trade> trades = new ArrayList<>();
    /**
     * Filter index last picked in the popup, read by queryTrades as 0 to 5; it starts at 0, all
     * trades, and load-more redraws the list with it.
     */
    private int position = 0;

    @Override
    protected void initData() {
        super.initData();
        model = new TradeModel();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        viewDelegate.setupList(trades, this, this);
        viewDelegate.setTitleListener(this);
        // Comes after the two calls above because its callbacks use the adapter and status view
        // those calls create.
        loadTrades();
    }

    /**
     * Reads cached trades for filter pos and passes them to updateList; an empty result switches
     * the overlay to its empty layout.
     */
    private void loadPage(int pos) {
        model.queryTrades(pos).subscribe(new Consumer<List<Trade>>() {
            @Override
            public void accept(List<Trade> t) throws Exception {
                trades = t;
                viewDelegate.updateList(t);
            }
        });
    }

    // Replaces the cached trades with the server's records, then shows the first page.
    private void loadTrades() {
        // -1 is the same cursor queryMinId yields when nothing is cached.
        addDisposable(TradeModel.fetchTradeRecords(-1L).flatMap(new Function<String, ObservableSource<List<Trade>>>() {
            @Override
            public ObservableSource<List<Trade>> apply(String s) throws Exception {
                // fromArray with one argument emits the whole parsed list as a single item, so
                // later steps get a List<Trade>; a parse failure ends in the error consumer below.
                return Observable.fromArray(model.parseTrades(s));
            }
        }).doOnNext(new Consumer<List<Trade>>() {
            @Override
            public void accept(List<Trade> trades) throws Exception {
                // The store calls run only when the response held at least one trade. An empty
                // list leaves the cached trades as they were.
                if (trades.size() > 0) {
                    // Clearing first means trades absent from the response drop out of the cache.
                    DaoManager.getInstance().getDaoSession().getTradeDao().deleteAll();
                    DaoManager.getInstance().getDaoSession().getTradeDao().insertOrReplaceInTx(trades);
                }
            }
        }).subscribe(new Consumer<List<Trade>>() {
            @Override
            public void accept(List<Trade> t) throws Exception {
                // Shows filter 0, all trades, once the cache is rebuilt; position keeps its value.
                loadPage(0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.show(RecordActivity.this, "加载失败！");
                if (viewDelegate != null && viewDelegate.statusView != null) {
                    // The network-error layout carries the retry view, so tapping it reruns
                    // loadTrades through onRetry.
                    viewDelegate.statusView.showNetworkError();
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancal_iv:
                finish();
                break;
            case R.id.record_layout:
            case R.id.tv_record_name:
                // popup is null before the first showPopup and after dismissPopup, so either case
                // opens it; otherwise a visible popup is dismissed and a hidden one is shown
                // again.
                if (viewDelegate.popup == null) {
                    viewDelegate.showPopup(this);
                } else {
                    if (viewDelegate.popup.isShowing()) {
                        viewDelegate.popup.dismiss();
                    } else {
                        viewDelegate.showPopup(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTypeSelected(int pos, String name) {

        viewDelegate.mTvRecordName.setText(name);

        LogUtil.d("item_positon", pos + "");

        position = pos;
        loadPage(position);
    }

    // Loads further trades from the server when the list asks for more.
    @Override
    public void onLoadMoreRequested() {
        LogUtil.d("item_positon", position + "");
        // The smallest cached id is the cursor for the next server page; with ids 40, 41 and 57
        // cached the request carries 40.
        addDisposable(model.queryMinId().flatMap(new Function<Long, Observable<String>>() {
            @Override
            public Observable<String> apply(Long min) throws Exception {
                LogUtil.d("model_data", "min = " + min);
                return TradeModel.fetchTradeRecords(min);
            }
        }).doOnNext(new BaseObserver2() {

            @Override
            public void onData(Object data) {
                // The value arrives untyped; fetchTradeRecords only emits Strings, so the cast holds.
                onRecordsReceived((String) data);
            }

            public void onRecordsReceived(String data) {
                LogUtil.d("model_data", data);
                // Ends the footer's loading state as soon as the response text arrives, before it
                // is parsed.
                viewDelegate.adapter.loadMoreComplete();
            }
        }).flatMap(new Function<String, ObservableSource<List<Trade>>>() {
            @Override
            public ObservableSource<List<Trade>> apply(String s) throws Exception {
                return Observable.fromArray(model.parseTrades(s));
            }
        }).doOnNext(new Consumer<List<Trade>>() {
            @Override
            public void accept(List<Trade> list) throws Exception {
                // Unlike loadTrades nothing is deleted, so the new rows merge into the cache.
                if (list.size() > 0) {
                    DaoManager.getInstance().getDaoSession().getTradeDao().insertOrReplaceInTx(list);
                }
            }
        }).subscribe(new Consumer<List<Trade>>() {
            @Override
            public void accept(List<Trade> list) throws Exception {
                if (viewDelegate != null) {
                    // A non-empty page redraws the current filter from the cache; an empty one
                    // turns load-more off so the footer stops asking.
                    if (list.size() > 0) {
                        LogUtil.d("laod_more", "size =" + list.size());
                        loadPage(position);
                        viewDelegate.adapter.loadMoreComplete();
                    } else {
                        viewDelegate.adapter.setEnableLoadMore(false);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (viewDelegate != null) {
                    viewDelegate.adapter.loadMoreFail();
                }
            }
        }));
    }

    @Override
    public void onRetry() {
        loadTrades();
    }
}
