/*
 * Shows a vertical list of budget entries. onCreate binds the views, builds the adapter and then
 * calls loadBudgets. For type 0, loadBudgets first downloads a budget list, parses it and stores
 * it through the budget DAO. Every path ends in fetchBudgets, which queries budgets by type and
 * hands the result to the adapter. The title's left button closes the screen.
 */
package com.telbelio.app.ahuitu.ui.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.BudgetAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.model.bean.Budget;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawActivity extends BaseUIActivity {

    public static final String SECTION_NUMBER = "section_number";
    @BindView(R.id.withdraw_lists_title)
    TitleView mWithdrawListsTitle;
    private View rootView;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    /**
     * Backing list given to the adapter when it is built; fetchBudgets replaces this reference
     * with each query result.
     */
    private List<Budget> budgets = new ArrayList<>();
    private AccountApi accountApi;
    BudgetAdapter adapter;
    /**
     * Type passed to loadBudgets; 0 selects the path that downloads and stores budgets before
     * querying.
     */
    private int budgetType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_record_lists);
        ButterKnife.bind(this);
        accountApi = new AccountApi(this);
        // Must run before loadBudgets, because fetchBudgets calls adapter.setBudgets and adapter
        // stays null until setupRecyclerView creates it.
        setupRecyclerView();
        loadBudgets(budgetType);
        mWithdrawListsTitle.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * 类型为0时先获取预算数据并存入数据库，再按类型加载列表
     */
    private void loadBudgets(final int type) {
        if (type != 0) {
            fetchBudgets(type);
        } else {
            // The timestamp becomes a string (42L becomes "42") and is passed to fetchBudgetList.
            // The whole chain is registered through addDisposable.
            addDisposable(AccountApi.getBudgetTimestamp().flatMap(new Function<Long, ObservableSource<String>>() {
                @Override public ObservableSource<String> apply(Long aLong) {
                    return AccountApi.fetchBudgetList(aLong+"");
                }
            }).doOnNext(new ResponseCallback<String>() {
                @Override
                public void onSuccess(String budgetJson) {
                    Logger.d("budget_list", budgetJson);
                    fetchBudgets(type);
                }
            }).filter(accountApi.applySchedulers())
            .flatMap(new Function<String, ObservableSource<List<Budget>>>() {
                @Override
                public ObservableSource<List<Budget>> apply(String budgetJson) {
                    // The JSON string is parsed into Budget beans and emitted as a single list.
                    return Observable.fromArray(AccountApi.parseBudgets(budgetJson));
                }
            })//转为bean集合
            .doOnNext(new Consumer<List<Budget>>() {//存入数据库
                @Override
                public void accept(List<Budget> budgetList) {
                    // insertInTx writes the whole parsed list in one transaction before the list
                    // is queried again.
                    DaoManager.getInstance().getDaoSession().getBudgetDao().insertInTx(budgetList);
                }
            })
            .subscribe(new Consumer<List<Budget>>() {//从数据库读取
                @Override
                public void accept(List<Budget> budgetList) {
                    fetchBudgets(type);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A failure anywhere in the chain still runs the query by type, so the list is
                    // filled even when the network step fails.
                    fetchBudgets(type);
                }
            }));
        }
    }

    /**
     * 按类型加载预算数据并刷新列表
     */
    private void fetchBudgets(int type) {
        addDisposable(AccountApi.queryBudgets(type).subscribe(new Consumer<List<Budget>>() {
            @Override
            public void accept(List<Budget> budgetList) {
                // Keeps the field in step with what the adapter shows.
                budgets = budgetList;
                adapter.setBudgets(budgetList);
            }
        }));
    }

    private void setupRecyclerView() {
        adapter = new BudgetAdapter(budgets, this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
    }

}
