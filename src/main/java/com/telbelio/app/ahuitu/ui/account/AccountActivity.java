/*
 * Runs the account screen: it loads the balance and withdrawal details each time the screen
 * resumes, shows them through AccountView and stores the combined Account in UserSession.
 * Selecting a tab on AccountView's TabLayout swaps the record list shown below the balance. The
 * withdraw button runs a chain of checks on that stored Account and on the session's status, phone
 * and user type. Each check ends in a toast, a dialog or CashActivity with two integer extras.
 * Every dialog from showDialog is kept in the dialog field, which the button listeners use to
 * dismiss it.
 */
package com.telbelio.app.ahuitu.ui.account;

import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.account.info.AccountInfoActivity;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.Calendar;

/**
 * Description	: 账户管理
 */
public class AccountActivity extends ActivityPresenter<AccountView> implements View.OnClickListener {
    public static final int TAB_COUNT = 4;
    private FragmentManager fragmentManager;
    /**
     * Created in initData and reused by every loadAccount call to fetch, filter and parse the two
     * responses.
     */
    private AccountModel repository;
    /**
     * Holds the most recent dialog from showDialog; listeners dismiss whatever this field points
     * to at click time, so opening a new dialog changes which one they close.
     */
    private MyDialog dialog;
    /**
     * Compared with getCurrentWeekday, which counts Monday as 1, so 3 means Wednesday.
     */
    private static final int WITHDRAW_WEEKDAY =3;


    @Override
    protected void initData() {
        super.initData();
        repository = new AccountModel(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        viewDelegate.onViewCreated();
        fragmentManager = getSupportFragmentManager();
        // The listener is set after onViewCreated has added the tabs; TabLayout selects the first
        // tab as it is added, so no callback fires for it and tab 0 is shown explicitly below.
        viewDelegate.mAccountTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection builds a new TabFragment for that position in place of the
                // current one.
                viewDelegate.showTab(tab.getPosition(), fragmentManager);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewDelegate.showTab(0, fragmentManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again when the user comes back from
        // screens started here, such as CashActivity or SignActivity.
        refreshData();
    }

    private void refreshData() {
        loadAccount();
    }

    private void loadAccount() {
        // zip pairs the parsed Account with the withdrawal-info string, and both must pass the
        // filter; if either response is filtered out, zip emits nothing and the screen keeps its
        // old figures. A failure on either side reaches the error consumer, which only shows a
        // network-error toast.
        bindSubscription(
                Observable.zip(
                        repository.fetchAccount()
                                .doOnNext(new BaseObserver2<String>() {
                                    @Override
                                    public void onData(String s) {
                                        LogUtil.d("success_money", s);
                                    }
                                })
                                .filter(repository.createFilter())
                                .flatMap(new Function<String, ObservableSource<Account>>() {
                                    @Override
                                    public ObservableSource<Account> apply(String s) throws Exception {
                                        // Each accepted balance response becomes exactly one
                                        // Account for zip to pair.
                                        return Observable.just(repository.parseBalance(s));
                                    }
                                }),
                        repository.fetchWithdrawInfo()
                                .doOnNext(new BaseObserver2<String>() {
                                    @Override
                                    public void onData(String s) {
                                        LogUtil.d("success_infos", s);
                                    }
                                })
                                .filter(repository.createFilter()),
                        new BiFunction<Account, String, Account>() {
                            @Override
                            public Account apply(Account account, String s) throws Exception {
                                // The Account returned by fillAccount for the two values is what
                                // gets displayed and stored.
                                return repository.fillAccount(account, s);
                            }
                        }
                )
                        .subscribe(new Consumer<Account>() {
                            @Override
                            public void accept(Account account) throws Exception {
                                viewDelegate.showAccount(account);
                                // startWithdraw reads the account from the session; while none is
                                // stored, the withdraw button does nothing.
                                UserSession.getInstance().setAccount(account);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.show(AccountActivity.this,getString(R.string.str_net_error));
                            }
                        })
        );
    }

    @Override
    public void onClick(View v) {
        // The four ids are the views AccountView passes to its click helper in initViews.
        switch (v.getId()) {
            case R.id.withdraw_money_account:
                showAlert();
                break;
            case R.id.withdraw_cash_btn_tv:
                startWithdraw();
                break;
            case R.id.cancal_iv:
                finish();
                break;
            case R.id.withdraw_cash_tv:
                startActivity(new Intent(AccountActivity.this, AccountInfoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 进去提现的流程
     */
    private void startWithdraw() {
        // Checks run in a fixed order: weekday, pay model, balance, phone, then status; the first
        // failing check decides the message and later ones are not reached.
        int status = UserSession.getInstance().getStatus();
        int company_status = UserSession.getInstance().getCompanyStatus();
        String tele = UserSession.getInstance().getPhone();
        if (UserSession.getInstance().getAccount() != null) {
            String type = UserSession.getInstance().getAccount().getPayModel();
            // User type 99 decides, inside the phone-binding dialog, whether the user gets the
            // bind-elsewhere notice or is sent to CashActivity.
            final int typeforcash = UserSession.getInstance().getUserInfo().type;
            Account accounts = UserSession.getInstance().getAccount();
            //判断提现日期 只能在周三进行提现
            if (getCurrentWeekday()!= WITHDRAW_WEEKDAY) {
                ToastUtil.show(this,getString(R.string.str_cash_withdraw_data));
            } else {
                //判断提现类型
                if ("1".equals(type)) {
                    ToastUtil.showLong(this, getString(R.string.str_cancle_paymodel_1));
                } else {
                    //判断是否达到提现金额
                    if (hasEnoughBalance()) {
                        //绑定手机号码
                        if (!TextUtil.isBlankString(tele) && !"null".equals(tele)) {
                            // Status 1 with a bound pay model is the only path straight to
                            // CashActivity, with function type 3.
                            if (status == 1) {
                                //判断收款账号是否绑定
                                if (accounts.getPayModel() == null || "null".equals(accounts.getPayModel()) || "".equals(accounts.getPayModel())) {
                                    ToastUtil.show(this, getString(R.string.str_bind_new_account));
                                } else {
                                    openCashActivity(3, 0);
                                }
                            }
                            else if (status == 3 || status == 4) {
                                // Two-button dialog: the positive button opens a chat through
                                // NavigationUtil, and both buttons dismiss it.
                                showDialog(null, getString(R.string.connectservice), getString(R.string.connectsubmit), "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NavigationUtil.openQqChat(AccountActivity.this);
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                if (status == 2) {
                                    showDialog(null, getString(R.string.fillinfos), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }, null);
                                }
                                else {
                                    // Status values other than 0 to 4 fall through every branch
                                    // with no message.
                                    if (status == 0) {
                                        if (company_status == 1) {
                                            showDialog(null, getString(R.string.str_conpany_unverify), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            }, null);
                                        } else {
                                            showDialog("实名认证", "为提高账户安全，提现需先通过实名认证签约。", "去认证", "取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Dialog is closed before SignActivity starts.
                                                    dialog.dismiss();
                                                    startActivity(new Intent(AccountActivity.this, SignActivity.class));
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } else {
                            showDialog("绑定手机号", "为提高账户安全，提现需先绑定手机号。", "去绑定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismiss comes first because showUnboundPhoneDialog replaces
                                    // the dialog field; after that, this call would close the new
                                    // dialog instead.
                                    dialog.dismiss();
                                    if (typeforcash == 99) {
                                        showUnboundPhoneDialog();
                                    } else {
                                        // Function type 1 with phone bind type 1, unlike the 3 and
                                        // 0 sent on the status-1 path.
                                        openCashActivity(1, 1);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    //判断是否达到提现额度 >= 100
    private boolean hasEnoughBalance() {
        // Reads the session's stored Account, which startWithdraw has already checked is not null.
        String strbanlance = UserSession.getInstance().getAccount().getWithdrawMoney();
        // Missing, empty or literal "null" amounts return false without any toast.
        if (strbanlance == null || strbanlance.length() == 0 || strbanlance.equals("null")) {
            return false;
        }

        try {
            // Example: "99.50" gives 99.5, below 100, so a toast shows and false is returned;
            // "100" passes. Text that does not parse returns false with no toast.
            Float f_b = Float.valueOf(strbanlance);
            if (f_b < 100) {
                ToastUtil.show(this, getString(R.string.str_cant_recvmoney));
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Both values go out unchanged as int extras under keys named after the parameters.
     */
    private void openCashActivity(int function_type, int phone_bind_type) {
        Intent intent = new Intent(this, CashActivity.class);
        intent.putExtra("function_type", function_type);
        intent.putExtra("phone_bind_type", phone_bind_type);
        startActivity(intent);
    }

    private void showUnboundPhoneDialog() {
        showDialog(null, "该账号没有绑定手机号，请先到示例网网页端进行手机号绑定。", "知道了", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, null);
    }

    /**
     * 获取当前星期
     */
    private int getCurrentWeekday() {
        // DAY_OF_WEEK always counts Sunday as 1, so the result runs Monday = 1 through Sunday = 7
        // whatever the first day of the week is.
        Calendar c = Calendar.getInstance();
        // 获取周几
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK 以星期天为1，统一-1
        // Example: Wednesday is DAY_OF_WEEK 4, giving 4 - 1 = 3. Sunday gives 1 - 1 = 0, which
        // wraps to 7.
        weekday = weekday - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        return weekday;
    }

    //通用对话框
    public void showDialog(String title, String message, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // Each call builds a new MyDialog and overwrites the field; null texts or listeners are
        // handed to the builder as given.
        dialog = new MyDialog.DialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
        dialog.show();

    }

    private void showAlert() {
        View v = getLayoutInflater().inflate(R.layout.layout_alert_show, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable with no color set is transparent, so only the inflated layout is
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.show();
        // Set after show(): AlertDialog installs its own layout when it is first created during
        // show, which would replace content set earlier.
        alertDialog.setContentView(v);
        alertDialog.setCanceledOnTouchOutside(true);
        ImageView imageView = (ImageView) v.findViewById(R.id.dialog_cancle);
        // The close icon inside the custom layout dismisses the dialog; touching outside it
        // cancels as well.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

}
