/*
 * Runs the SMS verification step of a withdrawal. afterViewCreated takes the session phone and the
 * request JSON passed in the arguments. The code button sends an SMS request and moves the button
 * through disabled, enabled and countdown states. The next button adds the typed code to the JSON
 * and posts the withdrawal. Both requests go through addSubscription, and cashModel holds the
 * result code and message parsed from the latest response, which each subscriber reads after its
 * doOnNext has parsed it. A result code of 1 counts as success.
 */
package com.telbelio.app.ahuitu.ui.cash.messageverify;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.ui.cash.CashRequest;
import com.telbelio.app.ahuitu.ui.cash.success.CashSuccessFragment;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashVerifyFragment extends MvpFragment<CashVerifyView> implements View.OnClickListener {
    private String phone;
    private CashRequest cashModel;
    private String originJson;
    public static final String ORIGIN_JSON_KEY = "origin_json";

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        phone = UserSession.getInstance().getPhone();
        // Reads the JSON that CashWithdrawFragment.attachOriginJson stored. It is kept unchanged
        // and reused both for the request body and for the amount on the success page.
        originJson = getArguments().getString(ORIGIN_JSON_KEY);
        cashModel = new CashRequest();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        presenter.setPhoneInfo(phone);
        presenter.mMsgVerifyTitle.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // Popping reverses the transaction that hid the withdraw screen, so that screen
                // shows again with its input.
                getFragmentManager().popBackStack();
            }
        });
    }

    private void sendVerifyCode() {
        String package_data = cashModel.buildSmsJson(phone, "6");
        LogUtil.d("package_data", package_data);
        // The button is disabled before the request starts, so it cannot be tapped again while the
        // send is pending.
        updateGainButton(0);
        addSubscription(CashRequest.sendSmsCode(package_data)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtil.d("send_msg", s);
                        cashModel.parseResponse(s);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Code 1 starts the countdown, and any other code re-enables the button at
                        // once. The server message is toasted either way.
                        if (cashModel.getResultCode() == 1) {
                            updateGainButton(2);
                        } else {
                            updateGainButton(1);
                        }
                        ToastUtil.showToast(getActivity(), cashModel.getResultMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request also re-enables the button so the user can retry.
                        ToastUtil.showToast(getContext(), getString(R.string.sendcodeerror));
                        updateGainButton(1);
                    }
                }));
    }

    /**
     * Maps 0 to disabled, 1 to enabled and 2 to a countdown; any other value does nothing. The
     * work is posted with runOnUiThread, so the button is changed on the UI thread whichever
     * thread calls this.
     */
    private void updateGainButton(int type) {
        final int state = type;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {//禁用
                    presenter.mCashPhoneGainBtn.setEnabled(false);
                } else if (state == 1) {//启用
                    presenter.mCashPhoneGainBtn.setEnabled(true);
                } else if (state == 2) {//计时
                    presenter.mCashPhoneGainBtn.startCountdown();
                }
            }
        });

    }

    private void submitVerifyCode() {
        String code = presenter.mMsgCodeVerify.getText().toString().trim();
        if (TextUtil.isBlankString(code)) {
            ToastUtil.showToast(getActivity(), "验证码不能为空");
        } else {
            // The typed code is merged into the stored JSON, and originJson itself is not
            // reassigned, so a retry starts from the same base.
            String request_body = cashModel.addVerifyCode(originJson, code);
            LogUtil.d("request_body", request_body);
            addSubscription(CashRequest.withdraw(request_body)
                    .doOnNext(new BaseObserver2() {
                        @Override
                        public void onData(Object response) {
                            logResponse((String) response);
                        }

                        public void logResponse(String response) {
                            LogUtil.d("withdraw_", response);
                        }
                    })
                    .filter(cashModel.createFilter())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            cashModel.parseResponse(s);
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            ToastUtil.showToast(getActivity(), cashModel.getResultMessage());
                            // The message is toasted in every case, but only code 1 leaves this
                            // screen.
                            if (cashModel.getResultCode() == 1) {
                                openSuccessPage();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.showToast(getContext(), getString(R.string.str_net_error));
                        }
                    }));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_phone_gain_btn:
                sendVerifyCode();
                break;
            case R.id.fm_cash_verify_nextbtn:
                submitVerifyCode();
                break;
        }
    }

    private void openSuccessPage() {
        ((CashActivity) getActivity()).hideSoftInput();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // This screen is hidden and the success page is added on top under the back stack name
        // "verify". The page carries the parsed amount as its "amount" string argument.
        ft.hide(CashVerifyFragment.this);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.cash_fl, NavigationUtil.withStringArgument(new CashSuccessFragment(), cashModel.parseAmount(originJson), "amount"), "cashSuccess")
                .addToBackStack("verify")
                .commit();
    }
}
