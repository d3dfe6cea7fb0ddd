/*
 * Shows the user's bound withdrawal account from UserSession with its middle characters masked, or
 * a prompt to bind one when none is set. Tapping either the change link or the bind prompt runs
 * one gate that checks phone binding, then signing state, then company verification. Depending on
 * the result it opens CashActivity, opens SignActivity, or explains the blocker in a MyDialog.
 * Each dialog is kept in one field so its button listeners can dismiss it, and the account display
 * is refreshed from the session on create and again when instance state is saved.
 */
package com.telbelio.app.ahuitu.ui.account.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

public class AccountInfoActivity extends HTBaseActivity {

    @BindView(R.id.account_infos_title_bar)
    TitleView mAccountInfosTitleBar;
    @BindView(R.id.account_detail_info)
    TextView mAccountDetailInfo;
    @BindView(R.id.change_bind_info_tv)
    TextView mChangeBindInfoTv;
    @BindView(R.id.bind_account_info)
    LinearLayout mBindAccountInfo;
    @BindView(R.id.account_info_type)
    TextView mAccountInfoType;
    @BindView(R.id.account_info_layout)
    LinearLayout mAccountInfoLayout;

    /**
     * Holds only the most recently shown dialog; listeners dismiss through this field, and each
     * showDialog call replaces the reference.
     */
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {

        // The visible layout is chosen from whatever Account the session currently holds, before
        // the title listener is attached.
        showAccountInfo(UserSession.getInstance().getAccount());
        mAccountInfosTitleBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // Only the left title button does anything; the right one is ignored.
                AccountInfoActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

    }


    /**
     * 更换账户，跳转到绑定页面
     */
    @OnClick(R.id.change_bind_info_tv)
    public void launchBindAccount() {
        // The change link and the bind prompt both route to the same gate, so changing an account
        // and binding a first one follow identical rules.
        onBindAccountClick();
    }

    /**
     * 绑定账户，跳转到绑定页面
     */
    @OnClick(R.id.bind_account_info)
    public void launchNewActivity() {
        onBindAccountClick();
    }


    /**
     * 绑定账户，跳转到绑定页面
     */
    private void onBindAccountClick() {

        // Session values are read once per click; bindstate is final because the dialog listener
        // below reads it after this method has returned.
        int signstate = UserSession.getInstance().getSignState();
        String phone = UserSession.getInstance().getPhone();
        final int bindstate = UserSession.getInstance().getUserInfo().type;
        int companystate = UserSession.getInstance().getCompanyState();
        // A blank phone or the literal string "null" counts as unbound, and this is checked before
        // signing state, so an unsigned user without a phone sees the phone dialog first.
        if (TextUtil.isBlankString(phone) || "null".equals(phone)) {
            showDialog("绑定手机号", "为提高账户安全，绑定提现账户需先绑定手机号。", "去绑定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Users whose user-info type is 99 cannot bind a phone here and only get an
                    // explanation; all others open CashActivity with function type 1 and phone
                    // bind type 1.
                    if (bindstate == 99) {
                        showPhoneBindUnsupported();
                    } else {
                        launchCashActivity(1, 1);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {

            // Signing state 1 goes straight to CashActivity with function type 2 and phone bind
            // type 0; states 3 and 4 get a contact-service dialog whose confirm button calls
            // NavigationUtil.openQqChat.
            if (signstate == 1) {
                launchCashActivity(2, 0);
            } else if (signstate == 3 || signstate == 4) {
                showDialog(null, getString(R.string.connectservice), getString(R.string.connectsubmit), "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        NavigationUtil.openQqChat(AccountInfoActivity.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {

                // State 2 only shows an acknowledgement; state 0 shows a company-unverified notice
                // when companystate is 1 and otherwise offers SignActivity for real-name signing;
                // any other signing state makes the click do nothing.
                if (signstate == 2) {
                    showDialog(null, getString(R.string.fillinfos), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, null);
                } else if (signstate == 0) {
                    if (companystate == 1) {
                        showDialog(null, getString(R.string.str_conpany_unverify), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, null);
                } else {
                    showDialog("实名认证", "为提高账户安全，绑定提现账户需先通过实名认证签约。", "去认证", "取消"
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(AccountInfoActivity.this, SignActivity.class);
                                    startActivity(intent);
                                }
                            }
                            , new View.OnClickListener() {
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

    private void showPhoneBindUnsupported() {
        showDialog(null, "该账号暂不支持手机端绑定，请于示例网网页端进行手机号绑定。", "知道了", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        },null);
    }


    public void showAccountInfo(Account account) {

        // A null account leaves both layouts as they are.
        if (account != null) {
            // A payModel that is null, empty or the literal "null" means no account is bound,
            // which is also what fillAccount produces when the server omits Paymode.
            if (account.getPayModel() != null && !"null".equals(account.getPayModel()) && !"".equals(account.getPayModel())) {
                mAccountInfoLayout.setVisibility(View.VISIBLE);
                mBindAccountInfo.setVisibility(View.GONE);
                String accounts = account.getAccounts();
                String results = "";
                // Characters at positions 3 to 6 become asterisks and the rest are kept, so
                // "12345678" shows as "123****8"; an account of three characters or fewer is shown
                // unchanged.
                for (int i = 0; i < accounts.length(); i++) {
                    if (i > 2 && i < 7) {
                        results += "*";
                    } else {
                        results += accounts.charAt(i);
                    }

                }

                if (account.getPayModel() == "2") {
                    mAccountInfoType.setText(account.getBank());
                    mAccountDetailInfo.setText(results);
                } else {
                    mAccountInfoType.setText(account.getBank());
                    mAccountDetailInfo.setText(results);
                }

            } else {
                mAccountInfoLayout.setVisibility(View.GONE);
                mBindAccountInfo.setVisibility(View.VISIBLE);
            }
    }
    }

    /**
     * The two extras tell CashActivity what to open: (1, 1) comes from the phone dialog and (2, 0)
     * is used for signed users.
     */
    private void launchCashActivity(int functionType, int phoneBindType) {
        Intent intent = new Intent(this, CashActivity.class);
        intent.putExtra("function_type", functionType);
        intent.putExtra("phone_bind_type", phoneBindType);
        startActivity(intent);
    }

    public void showDialog(String title,
                           String message,
                           String positiveText,
                           String negativeText,
                           View.OnClickListener positiveClickListener,
                           View.OnClickListener negativeClickListener) {
        // The dialog is stored before it is shown, so the caller's listeners can dismiss it
        // through the field.
        dialog = new MyDialog.DialogBuilder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveClickListener)
                .setNegativeButton(negativeText, negativeClickListener).create();
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("state","enter");
        // Re-renders the account views from the session whenever the system saves state, for
        // example when the screen moves to the background.
        showAccountInfo(UserSession.getInstance().getAccount());
    }
}
