/*
 * Shows one list of Budget records for the account-screen tab named by its section-number
 * argument. tryLoadData sets up the RecyclerView and then loads through AccountModel. For tab 0 it
 * first fetches records from the server using the id from loadFirstBudgetId, stores the parsed
 * result in the database, and reloads. Every path ends in loadBudgetsByType, which replaces the
 * adapter's list with the locally loaded records.
 */
package com.telbelio.app.ahuitu.ui.account;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.BudgetAdapter;
import com.telbelio.app.ahuitu.base.LazyFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.Budget;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends LazyFragment {

    public static final String SECTION_NUMBER = "section_number";


    /**
     * Built in initRecyclerView; every loadBudgetsByType result is pushed into it.
     */
    BudgetAdapter adapter;
    private View rootView;

    private int sectionNumber;

    private AccountModel repository;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Starts empty so the adapter has a list before the first load; each loaded list then replaces
     * it.
     */
    private List<Budget> budgets = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_recycle, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Left empty; all loading happens in tryLoadData.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void tryLoadData() {
        // The value comes from the bundle AccountView.createTabFragment sets before the fragment
        // is added.
        sectionNumber = getArguments().getInt(SECTION_NUMBER);
        repository = new AccountModel(getContext());
        // Must come before loadBudgets, since its callbacks call adapter.setBudgets.
        initRecyclerView();
        loadBudgets(sectionNumber);
        LogUtil.d("tab_postion", sectionNumber + "");
    }

    private void loadBudgets(final int tabPosition) {
        // Tabs 1 and 2 show only locally stored records; only tab 0 contacts the server first.
        if (tabPosition != 0) {
            loadBudgetsByType(tabPosition);
        }else {
            addSubscription(
                    repository.loadFirstBudgetId()
                            .flatMap(new Function<Long, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(Long aLong) throws Exception {
                                    // The id is sent as its decimal text, for example 42 becomes
                                    // "42".
                                    return repository.fetchAccountRecord(aLong + "");
                                }
                            })
                            .doOnNext(new BaseObserver2<String>() {
                                @Override
                                public void onData(String s) {
                                    LogUtil.d("budget_list", s);
                                    // Shows the local list as soon as a response arrives, before
                                    // filtering and storing, so a list appears even when parsing
                                    // yields nothing.
                                    loadBudgetsByType(tabPosition);
                                }
                            })
                            .filter(repository.createFilter())
                            .flatMap(new Function<String, ObservableSource<List<Budget>>>() {
                                @Override
                                public ObservableSource<List<Budget>> apply(String s) throws Exception {
                                    // fromArray with a single List argument emits that whole list
                                    // as one item.
                                    return Observable.fromArray(repository.parseBudgets(s));
                                }
                            })
                            .doOnNext(new Consumer<List<Budget>>() {
                                @Override
                                public void accept(List<Budget> budgets) throws Exception {
                                    // All parsed records go into the database in one transaction
                                    // before the list is reloaded.
                                    DaoManager.getInstance().getDaoSession().getBudgetDao().insertInTx(budgets);
                                }
                            })
                            .subscribe(new Consumer<List<Budget>>() {
                                @Override
                                public void accept(List<Budget> budgetList) throws Exception {
                                    loadBudgetsByType(tabPosition);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On any failure in the chain the local records are still
                                    // shown.
                                    loadBudgetsByType(tabPosition);
                                }
                            })
            );
        }
    }

    private void loadBudgetsByType(int type) {
        addSubscription(
                repository.loadBudgets(type)
                        .subscribe(new Consumer<List<Budget>>() {
                            @Override
                            public void accept(List<Budget> budgetList) throws Exception {
                                // Keeps the field in step with what the adapter shows.
                                budgets = budgetList;
                                adapter.setBudgets(budgetList);
                            }
                        })
        );
    }

    private void initRecyclerView() {
        adapter = new BudgetAdapter(budgets, getContext());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
    }
}
