/*
 * Runs the phone verification step of a cash flow. When shown, it displays the user's masked phone
 * number and at once requests an SMS code. It then submits the typed code, together with the JSON
 * the caller passed in, as an account-info update. One CashRequest instance holds the result code
 * and message of the most recently parsed response, so each stream parses with it before later
 * steps read getResultCode and getResultMessage. When a submission returns code 1, it writes the
 * submitted data into the session's account and moves to the account info screen.
 */
package com.telbelio.app.ahuitu.ui.cash.verifyphone;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.account.AccountModel;
import com.telbelio.app.ahuitu.ui.account.info.AccountInfoActivity;
import com.telbelio.app.ahuitu.ui.cash.CashRequest;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

public class PhoneVerifyPresenter extends MvpFragment<PhoneVerifyView> implements View.OnClickListener {

    /**
     * Key under which the caller's arguments bundle must carry the JSON that submitVerifyCode
     * extends with the typed code.
     */
    public static final String ORIGIN_JSON_KEY = "origin_json";
    private String originJson;
    private String phone;
    private CashRequest cashModel;

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        // The fragment must be created with an arguments bundle, or getArguments returns null and
        // this line throws.
        originJson = getArguments().getString(ORIGIN_JSON_KEY);
        phone = UserSession.getInstance().getPhone();
        // Shared by the SMS request and the submission, so its result code and message always
        // reflect whichever response was parsed last.
        cashModel = new CashRequest();
        LogUtil.debug(ORIGIN_JSON_KEY, originJson);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The view delegate held in presenter shows the phone and owns every widget this class
        // touches.
        presenter.showMaskedPhone(phone);
        presenter.mTitlePhoneVerify.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The back arrow pops this fragment off the back stack instead of finishing the
                // activity.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onRightClick() {

            }
        });
        // A code is requested as soon as the screen is ready, without the user tapping the button.
        requestVerifyCode();
    }

    /**
     * Sends an SMS code request for the session phone and drives the get-code button through its
     * three states based on the outcome.
     */
    private void requestVerifyCode() {
        String packageData = cashModel.buildSmsJson(phone, "5");
        LogUtil.debug("package_data", packageData);
        // Disabling the button first blocks a second tap while this request is in flight.
        updateButtonState(0);
        addSubscription(CashRequest.sendSmsCode(packageData)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtil.debug("send_msg", s);
                        // Parsing happens in doOnNext on the io thread, before observeOn, so the
                        // result code is already set when the main-thread consumer reads it.
                        cashModel.parseResponse(s);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Result code 1 starts the countdown; any other code re-enables the button
                        // so the user can retry at once.
                        if (cashModel.getResultCode() == 1) {
                            updateButtonState(2);
                        } else {
                            updateButtonState(1);
                        }
                        ToastUtil.show(getActivity(), cashModel.getResultMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(getContext(), getString(R.string.sendcodeerror));
                        updateButtonState(1);
                    }
                })
        );
    }

    // 0 disables the button, 1 enables it, 2 starts its countdown
    private void updateButtonState(final int state) {
        // Posting to the UI thread lets callers use this from any thread; a state other than 0, 1
        // or 2 changes nothing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    presenter.mCashPhoneGainBtn.setEnabled(false);
                } else if (state == 1) {
                    presenter.mCashPhoneGainBtn.setEnabled(true);
                } else if (state == 2) {
                    presenter.mCashPhoneGainBtn.startCountdown();
                }
            }
        });
    }

    /**
     * Appends the typed code to the caller's JSON, posts it, and on result code 1 updates the
     * cached account and opens account info.
     */
    private void submitVerifyCode() {
        String code = presenter.mPhoneVerifyCodEt.getText().toString().trim();
        // An empty or whitespace-only code shows a toast and returns without sending a request.
        if (TextUtil.isBlankString(code)) {
            ToastUtil.show(getActivity(), "验证码不能为空");
            return;
        }

        // Kept final because the later consumer reuses this same body to fill the session account.
        final String requestBody = cashModel.addVerifyCode(originJson, code);
        LogUtil.debug("request_body", requestBody);
        addSubscription(
                CashRequest.updateAccountInfo(requestBody)
                        .doOnNext(new BaseObserver2() {
                            @Override
                            public void onData(Object data) {
                                logSendResult((String) data);
                            }

                            public void logSendResult(String s) {
                                LogUtil.debug("send_", s);
                            }
                        })
                        .filter(cashModel.createFilter())
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                cashModel.parseResponse(s);
                                // Only code 1 changes the session: the current Account is filled
                                // from the submitted JSON and stored back with setAccount.
                                if (cashModel.getResultCode() == 1) {
                                    Account account = UserSession.getInstance().getAccount();
                                    AccountModel.fillAccount(account, requestBody);
                                    UserSession.getInstance().setAccount(account);
                                }
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ToastUtil.show(getActivity(), cashModel.getResultMessage());
                                // The toast shows for every code, but navigation happens only on
                                // the same code 1 that updated the account.
                                if (cashModel.getResultCode() == 1) {
                                    gotoAccountInfo();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.show(getContext(), getString(R.string.str_net_error));
                            }
                        })
        );
    }

    private void gotoAccountInfo() {
        Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
        // With CLEAR_TOP, an AccountInfoActivity already in the task is brought forward and the
        // activities above it are cleared; this activity is then finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // The next button submits the code; the get-code button requests a new one.
        switch (v.getId()) {
            case R.id.fm_cash_nextbtn:
                submitVerifyCode();
                break;
            case R.id.cash_phone_gain_btn:
                requestVerifyCode();
                break;
        }
    }
}
