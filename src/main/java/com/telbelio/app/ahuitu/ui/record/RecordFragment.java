/*
 * Lists Trade records in a RecyclerView, with a status overlay for the loading, empty and
 * network-error states. onCreate reads the tab index from the arguments, and createContentView
 * inflates and binds the views. initData then builds the adapter and the overlay, and starts a
 * network refresh when the index is 0. A refresh fetches with min id -1, replaces every stored
 * trade when the page is non-empty, then calls loadTrades(0); load-more fetches with the id from
 * queryMinId and inserts without deleting. Both paths end in loadTrades, which passes the
 * TradeModel query result to updateTrades for display.
 */
package com.telbelio.app.ahuitu.ui.record;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.adapter.wrapper.LinearLayoutManagerWrapper;
import com.telbelio.app.ahuitu.adapter.TradeAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseFragment2;
import com.telbelio.app.ahuitu.model.bean.Trade;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the trade list for one tab. The tab index comes from the arguments, and onLoadMoreRequested loads the next
 * page when the list asks for more.
 */
public class RecordFragment extends BaseFragment2 implements com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener, StatusListener {
    public static final String TAG = "RecordFragment";
    @BindView(R.id.record_recycle_view)
    RecyclerView mRecordRecycleView;
    @BindView(R.id.layout_container)
    FrameLayout mLayoutContainer;
    /**
     * Set in createContentView. setupRecycler and setupStatusView take their Context from it, so
     * they must run after the view is inflated.
     */
    private View rootView;
    /**
     * Null until setupRecycler runs. updateTrades returns early while it is null, so a query
     * result that arrives before initData is dropped.
     */
    private TradeAdapter adapter;
    private StatusViewBuilder statusView;
    /**
     * Starts as the empty list handed to the adapter. loadTrades replaces this reference with each
     * query result, and the adapter receives the new list through setNewData.
     */
    private List<Trade> trades = new ArrayList<>();
    /**
     * Tab index: 0 by default, overwritten from the arguments in onCreate and by selectTab.
     * loadTrades and load-more query with it.
     */
    private int position = 0;

    //TabPosition
    public static final String TAB_POSITION = "tab_position";

    //newinstance
    public static RecordFragment newInstance(int position) {
        // The index travels in the arguments Bundle, which Android keeps across fragment
        // recreation, so onCreate can read it back.
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_record_recycle, container, false);
        // The @BindView fields stay null until this bind. setupRecycler and setupStatusView
        // dereference them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Also writes the new index back into the arguments, if there are any, so a later onCreate
     * restores this tab. It then queries the store for the tab straight away.
     */
    public void selectTab(int position) {
        this.position = position;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt(TAB_POSITION, this.position);
        }
        Logger.d(TAG, "init__aa position =" + this.position);
        loadTrades(position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so a fragment built without
            // newInstance behaves as tab 0.
            position = bundle.getInt(TAB_POSITION);
        }
        Logger.d(TAG, "init__bb position =" + position);
    }

    @Override
    protected void initData() {
        // The recycler is set up first, then the overlay, which starts in the loading state. Tabs
        // other than 0 start no fetch here and stay on the loading layout until selectTab or the
        // retry path loads data.
        setupRecycler(trades, getContext(), this);
        setupStatusView(this);
        if (position == 0) {
            refreshFromNetwork();
        }

        Logger.d(TAG, "init__cc position =" + position);
    }

    /**
     * Wraps the given list in a TradeAdapter, adds the divider, animator and vertical layout
     * manager, then installs the LoadingFooter. initData passes this fragment as loadListener, so
     * reaching the end of the list calls onLoadMoreRequested.
     */
    public void setupRecycler(List<Trade> trades, Context context, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener loadListener) {
        adapter = new TradeAdapter(trades, context);
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        int padding = (int) rootView.getContext().getResources().getDimension(R.dimen.dimen_16_dip);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 1, drawable, padding, padding, true);
        mRecordRecycleView.addItemDecoration(itemDecoration);
        mRecordRecycleView.setItemAnimator(new CustomItemAnimator());
        mRecordRecycleView.setLayoutManager(new LinearLayoutManagerWrapper(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecordRecycleView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadingFooter());
        adapter.setOnLoadMoreListener(loadListener);
    }

    public void setupStatusView(StatusListener listener) {
        // Builds the overlay from the loading, empty and no-net layouts, with refresh_tv as the
        // view that triggers the retry listener. It is added on top of mLayoutContainer and shows
        // the loading layout at once.
        statusView = StatusViewBuilder.newBuilder(rootView.getContext())
                .loadingLayout(R.layout.layout_loading)
                .emptyLayout(R.layout.layout_empty)
                .netErrorLayout(R.layout.layout_no_net)
                .retryViewId(R.id.refresh_tv)
                .retryListener(listener)
                .build();
        mLayoutContainer.addView(statusView.getRootLayout());
        statusView.showLoading();
    }

    private void loadTrades(int position) {
        // Stores the emitted list in the trades field and displays it. Only an onNext consumer is
        // given, so errors from the query have no handler here.
        new TradeModel().queryTrades(position)
                .subscribe(new Consumer<List<Trade>>() {
                    @Override
                    public void accept(List<Trade> trades) {
                        RecordFragment.this.trades = trades;
                        updateTrades(trades);
                    }
                });

    }


    public void updateTrades(List<Trade> trades) {
        if (adapter == null) return;
        // setNewData swaps the whole adapter content. An empty list then switches the overlay to
        // the empty layout, and any other size switches it to content.
        adapter.setNewData(trades);
        if (trades.size() == 0) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    private void refreshFromNetwork() {
        // Unlike load-more, a refresh does not ask queryMinId for its starting id and always
        // passes -1.
        Long min_id = -1L;
        addDisposable(TradeModel.fetchTradeRecords(min_id)
                .flatMap(new Function<String, ObservableSource<List<Trade>>>() {
                    @Override
                    public ObservableSource<List<Trade>> apply(String s) {
                        // fromArray with one argument emits that single parsed list.
                        return Observable.fromArray(new TradeModel().parseTrades(s));
                    }
                })
                .doOnNext(new Consumer<List<Trade>>() {
                    @Override
                    public void accept(List<Trade> trades) {
                        // Stored trades are wiped and replaced only when the page has rows, so an
                        // empty response leaves the previous records in place.
                        if (trades.size() > 0) {
                            DaoManager.getInstance().getDaoSession().getTradeDao().deleteAll();
                            DaoManager.getInstance().getDaoSession().getTradeDao().insertOrReplaceInTx(trades);
                        }
                    }
                })
                .subscribe(new Consumer<List<Trade>>() {
                    @Override
                    public void accept(List<Trade> trades) {
                        // Reloads tab 0 whatever the current position is, because this chain is
                        // the tab-0 and retry path.
                        loadTrades(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.show(getActivity(), "加载失败！");
                        if (statusView != null) {
                            statusView.showNetError();
                        }

                    }
                }));


    }


    @Override
    public void onLoadMoreRequested() {
        // The chain: queryMinId gives the id, the id drives the fetch, the raw response ends the
        // footer spinner, the response is parsed, the rows are merged into the store, and the tab
        // is reloaded. An empty page turns load-more off instead of reloading.
        Logger.d("item_positon", "" + position);
        addDisposable(new TradeModel().queryMinId()
                .flatMap(new Function<Long, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Long min_id) {
                        Logger.d("model_data", "min = " + min_id);
                        return TradeModel.fetchTradeRecords(min_id);
                    }
                })
                .doOnNext(new ResponseCallback() {
                    @Override
                    public void onNext(Object o) {
                        onResult((String) o);
                    }

                    public void onResult(String s) {
                        Logger.d("model_data", s);
                        // Runs on the raw response, before parsing, so the footer stops spinning
                        // even if the parsed page is empty. The non-empty branch calls it a second
                        // time.
                        adapter.loadMoreComplete();
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<Trade>>>() {
                    @Override
                    public ObservableSource<List<Trade>> apply(String s) {
                        return Observable.fromArray(new TradeModel().parseTrades(s));
                    }
                })
                .doOnNext(new Consumer<List<Trade>>() {
                    @Override
                    public void accept(List<Trade> trades) {
                        if (trades.size() > 0) {
                            // Uses insertOrReplaceInTx without deleteAll, so new rows are merged
                            // into what refresh stored, and rows with the same key are replaced.
                            DaoManager.getInstance().getDaoSession().getTradeDao().insertOrReplaceInTx(trades);
                        }
                    }
                })
                .subscribe(new Consumer<List<Trade>>() {
                    @Override
                    public void accept(List<Trade> trades) {
                        // A non-empty page reloads the current tab from the store. An empty page
                        // turns load-more off instead.
                        if (trades.size() > 0) {
                            Logger.d("laod_more", "size =" + trades.size());
                            loadTrades(position);
                            adapter.loadMoreComplete();
                        } else {
                            // Nothing in this class calls setEnableLoadMore(true) again.
                            adapter.setEnableLoadMore(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.show(getActivity(), "加载失败！");
                        // loadMoreFail puts the footer into its failed state, so a later scroll
                        // can request the page again.
                        adapter.loadMoreFail();
                    }
                }));

    }

    @Override
    public void onRefresh() {
        // The retry path goes through the same network refresh as startup on tab 0.
        refreshFromNetwork();
    }
}
