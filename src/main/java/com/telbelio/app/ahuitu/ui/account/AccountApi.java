/*
 * Gathers the account screen's data calls as RxJava observables. Coupons and budget records come
 * from the form service through ApiClient. The local Budget table is read on the io scheduler, and
 * results are delivered on the main thread. getBudgetTimestamp gives the newest local id,
 * fetchBudgetList takes an id to fetch records after, and parseBudgets turns the reply text into
 * Budget objects.
 */
package com.telbelio.app.ahuitu.ui.account;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.Budget;
import com.telbelio.app.ahuitu.model.bean.BudgetDao;
import com.telbelio.app.ahuitu.model.bean.CouponBean;
import com.telbelio.app.ahuitu.net.expand.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * 账户的请求：优惠券、收支记录（收支记录另存在本地 Budget 表）
 */
public class AccountApi {

    /**
     * The context is not kept; instances hold no state.
     */
    public AccountApi(Context context) {
    }

    /**
     * 收支记录的过滤：放行全部
     */
    public Predicate<String> applySchedulers() {
        return new Predicate<String>() {
            @Override
            public boolean test(String s) {
                // Every string passes, so using this predicate as a filter changes nothing.
                return true;
            }
        };
    }

    /**
     * lastCouponId 之后的优惠券
     */
    public static Observable<List<CouponBean>> getCoupons(int lastCouponId) {
        // The reply's data is decoded into a list of CouponBean, using the generic type captured
        // by the TypeToken subclass.
        return ApiClient.parsed(ApiClient.getFormService().getCoupons(ApiClient.userId(), lastCouponId,
                GlobalParam.getLoginInfo()), new TypeToken<List<CouponBean>>() {
        }.getType());
    }

    /**
     * 本地最新一条收支记录的 id（之后的记录由 fetchBudgetList 取回），没有时为 0
     */
    public static Observable<Long> getBudgetTimestamp() {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // Sorting by id in descending order with limit 1 fetches only the newest row. An
                // empty table, or a row with a null id, yields 0.
                List<Budget> last = DaoManager.getInstance().getDaoSession().getBudgetDao().queryBuilder()
                        .orderDesc(BudgetDao.Properties.Id).limit(1).list();
                return last.isEmpty() || last.get(0).getId() == null ? 0L : last.get(0).getId();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id 为 time 的记录之后的收支记录（JSON 文本）
     */
    public static Observable<String> fetchBudgetList(String time) {
        // Unlike getCoupons, this returns the raw data text; parseBudgets decodes it.
        return ApiClient.data(ApiClient.getFormService().getBudgets(ApiClient.userId(), time, GlobalParam.getLoginInfo()));
    }

    /**
     * 不是合法的 JSON 数组时返回空列表
     */
    public static List<Budget> parseBudgets(String json) {
        List<Budget> budgets = null;
        try {
            // Gson returns null for empty input and throws on malformed JSON. Both cases end in an
            // empty list, so callers never get null.
            budgets = new com.google.gson.Gson().fromJson(json, new TypeToken<List<Budget>>() {
            }.getType());
        } catch (RuntimeException e) {
            budgets = null;
        }
        return budgets != null ? budgets : new ArrayList<Budget>();
    }

    /**
     * 本地的收支记录：type 0 全部，其他为 flag 等于 type 的，新的在前
     */
    public static Observable<List<Budget>> queryBudgets(final int type) {
        return Observable.fromCallable(new Callable<List<Budget>>() {
            @Override
            public List<Budget> call() {
                BudgetDao dao = DaoManager.getInstance().getDaoSession().getBudgetDao();
                // Type 0 means no filter. Any other value is matched against the Flag column; for
                // example, 2 returns only rows with flag 2, newest id first.
                if (type == 0) {
                    return dao.queryBuilder().orderDesc(BudgetDao.Properties.Id).list();
                }
                return dao.queryBuilder().where(BudgetDao.Properties.Flag.eq(type))
                        .orderDesc(BudgetDao.Properties.Id).list();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
