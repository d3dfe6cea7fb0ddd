/*
 * Converts account-related server JSON into Account and Budget beans, wraps the balance, record
 * and withdraw-info requests as Observables, and reads locally stored budgets from the greenDAO
 * session. Construct an AccountModel before calling fillAccount, because the constructor loads the
 * static bank-name table that bankNameFor indexes in step with BindAccountModel.BANK_CODES. Budget
 * queries run on the io scheduler and deliver their results on the Android main thread.
 * loadFirstBudgetId is built on top of loadBudgets.
 */
package com.telbelio.app.ahuitu.ui.account;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.model.bean.BudgetDao;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.model.bean.Budget;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.ui.cash.cashbindaccount.BindAccountModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AccountModel extends ApiHelper {

    /**
     * Shared by all instances and loaded only once, so later Contexts never reload it; position i
     * names the bank whose code is bankCodes[i], and position 0 is also the name returned for
     * paymode "0".
     */
    private static String[] bankNames = null;
    public static final int[] bankCodes = BindAccountModel.BANK_CODES;
    /**
     * Name returned for paymode "1", whatever the bank code is.
     */
    private static String tenPayName = "财付通";

    private Account account;

    public AccountModel(Context context) {
        // Only the first instance reads the resource array; every later instance reuses the same
        // array.
        if (bankNames == null) {
            bankNames = context.getResources().getStringArray(R.array.array_bank);
        }
        account = new Account();
    }

    /**
     * 根据代码和支付类型获得银行名称
     */

    private static String bankNameFor(String bankCode, String paymode) {

        // Paymode takes priority over the bank code: "0" and "1" return fixed names before any
        // lookup, so the code is consulted only for other paymodes.
        if ("0".equals(paymode)) {
            return bankNames[0];
        } else if ("1".equals(paymode)) {// tenpay
            return tenPayName;
        }

        // Codes are compared as decimal strings, so bank code "3" matches an entry bankCodes[i] ==
        // 3 and yields bankNames[i]; an index past the end of bankNames, an unmatched code, or a
        // null code all give an empty string.
        for (int i = 0; i < bankCodes.length; i++) {
            String code = "" + bankCodes[i];
            if (code.equals(bankCode)) {
                if (i < bankNames.length) {
                    return bankNames[i];
                } else {
                    return "";
                }
            }
        }

        return "";
    }


    /**
     * 用从服务器获取的数据填充Account Model
     *
     * @param account  要填充的model
     * @param dataJson 服务器获取的JSON数据
     * @return 填充好的Account对象
     */
    public static Account fillAccount(Account account, String dataJson) {

        // The passed object is filled in place and returned, so callers may ignore the return
        // value; null JSON or a null account returns the input unchanged.
        Account res = account;

        if (dataJson == null || account == null) {
            return res;
        }

        try {
            // A parse failure throws here, before any setter runs, so malformed JSON leaves the
            // account exactly as it was; optString turns missing keys into empty strings, and
            // showAccountInfo treats an empty paymode as no bound account.
            JSONObject jObject = new JSONObject(dataJson);
            if (jObject != null) {

                String payModel = jObject.optString("Paymode");
                String accounts = jObject.optString("Accounts");
                String payee = jObject.optString("Payee");
                String bank = jObject.optString("Bank");
                String bankArea = jObject.optString("BankArea");
                String bankBranch = jObject.optString("BankBranch");
                // The bank field receives the display name resolved from the code and paymode, not
                // the raw code from the JSON.
                String bankName = bankNameFor(bank, payModel);

                res.setPayModel(payModel);
                res.setPayEE(payee);
                res.setBankArea(bankArea);
                res.setBankBranch(bankBranch);
                res.setBank(bankName);
                res.setAccounts(accounts);
            }

        } catch (JSONException e1) {
        }
        return res;


    }

    /**
     * 解析剩余金额
     */
    public Account parseBalance(String dataJson) {

        // A fresh Account is returned even when parsing fails, so callers get an object whose
        // money fields were never set rather than null.
        Account balance = new Account();

        try {
            JSONObject jObject = new JSONObject(dataJson);
            if (jObject != null) {
                // The keys "money", "moneyf" and "moneyi" are stored as the total, frozen and
                // withdrawable amounts, kept as strings exactly as the server sent them.
                String totalMoney = jObject.optString("money");
                String freezedMoney = jObject.optString("moneyf");
                String withdrawMoney = jObject.optString("moneyi");


                balance.setTotalMoney(totalMoney);
                balance.setFreezedMoney(freezedMoney);
                balance.setWithdrawMoney(withdrawMoney);

            }

        } catch (JSONException e1) {
        }

        return balance;
    }

    /**
     * 获取账户收支记录
     */
    public Observable<String> fetchAccountRecord(String budgetId) {
        // The session user id and budgetId are both turned into strings by concatenation with ""
        // before ApiRequests receives them.
        return ApiRequests.getAccountRecord(""
                + UserSession.getInstance().getUserId(), ""
                + budgetId, GlobalParam.getUserAgent());
    }

    /**
     * 获取账户信息列表
     */
    public Observable<String> fetchAccount() {
        return ApiRequests.getBalance("" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent());
    }

    public Observable<String> fetchWithdrawInfo() {
        return ApiRequests.getAccountInfo("" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent());
    }

    /**
     * 加载所有的赏金
     */
    public Observable<List<Budget>> loadBudgets(final int flag) {

        // The DAO is read only when a subscriber arrives, on the io scheduler, and the whole list
        // is emitted once before completion.
        return Observable.create(new ObservableOnSubscribe<List<Budget>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Budget>> emitter) throws Exception {

                QueryBuilder<Budget> query = DaoManager.getInstance().getDaoSession().getBudgetDao().queryBuilder();

                // Newest first: rows are sorted by Bdate descending, with ties broken by Id
                // descending.
                query.orderDesc(BudgetDao.Properties.Bdate, BudgetDao.Properties.Id);

                // Flag 0 keeps rows with Flag 5 and flag 1 keeps rows with Flag 4; any other
                // value, such as the 2 used by loadFirstBudgetId, applies no filter.
                if (flag==0){
                    query.where(BudgetDao.Properties.Flag.eq(5));
                }else if (flag==1){
                    query.where(BudgetDao.Properties.Flag.eq(4));
                }

                emitter.onNext(query.list());
                emitter.onComplete();

            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

    }

    /**
     * 取第一条赏金的ID，没有赏金时为1
     */
    public Observable<Long> loadFirstBudgetId() {

        // Queries all budgets without a filter, so the first element has the latest Bdate (the
        // highest Id on ties); an empty or null list yields 1L instead.
        return loadBudgets(2).flatMap(new Function<List<Budget>, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(List<Budget> budgetList) throws Exception {
                return Observable.just(budgetList != null && budgetList.size() != 0 ? budgetList.get(0).getId() : 1L);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

    }

    @Override
    protected Predicate<String> createFilter() {
        // Keeps ApiHelper's filter unchanged.
        return super.createFilter();
    }

    public static List<Budget> parseBudgets(String resp) {
        List<Budget> budgetList = new ArrayList<>();

        // The response must start with a JSON array; any other top-level value fails the cast and,
        // like any parse error, is caught, so the list built so far is returned, possibly empty.
        JSONTokener parser = new JSONTokener(resp);
        JSONArray jsonArray = null;
        try {
            jsonArray = (JSONArray) parser.nextValue();
            for (int i = 0; i < jsonArray.length(); i++) {
                //遍历JSONArray
                JSONObject oj = jsonArray.optJSONObject(i);
                // Elements that are not objects are skipped; missing keys fall back to org.json
                // defaults, for example id 0, flag 0, amount NaN and empty strings.
                if (oj != null) {
                    Budget budget = new Budget();

                    budget.setId(oj.optLong("id"));
                    budget.setAmount(oj.optDouble("amount"));
                    budget.setFlag(oj.optInt("flag"));
                    budget.setInfo(oj.optString("info"));
                    budget.setOrderno(oj.optString("orderno"));
                    budget.setOrdertype(oj.optString("ordertype"));
                    budget.setBdate(oj.optString("bdate"));
                    budgetList.add(budget);
                }
            }

        } catch (Exception exception) {

        }

        return budgetList;
    }

}
