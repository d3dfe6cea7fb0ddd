/*
 * Drives sign-up of a new account for a user arriving from a third-party login, then logs that
 * account in and links it to the third-party identity. Taps reach onClick: the code button runs
 * checkInput(0) to request an SMS code, and the agreement image runs checkInput(1), which
 * validates nickname, phone, code and password before registering. Registration success chains
 * into loginThirdParty, onLoginResult and bindThirdAccount, and each step starts only from the
 * previous step's success callback. The activity ends with result 1002 after binding, or 1005 when
 * login or binding fails. The phone and password fields carry state between these steps.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.ThirdInfos;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.login.LoginApi;
import com.telbelio.app.ahuitu.ui.register.RegisterApi;
import com.telbelio.app.ahuitu.ui.web.WebActivity;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * 第三方账号注册页面
 */

public class ThirdRegisterActivity extends ActivityPresenter<ThirdRegisterView> implements
        View.OnClickListener {

    /**
     * Intent extra key under which start passes the ThirdInfos and onViewReady reads it back.
     */
    public static final String THIRD_INFOS_EXTRA = "thrid_infos_bean";

    public static final String TAG = "tag_third_reg";

    /**
     * Set in onViewReady; bindThirdAccount later reads its type and third-party UID.
     */
    private ThirdInfos thirdInfos;

    /**
     * Opens this screen with request code 1001. The caller's onActivityResult then sees 1002 after
     * a full register-login-bind and 1005 after a login or bind failure. When the back icon
     * finishes the screen, no result is set.
     */
    public static void start(Activity context, ThirdInfos thirdInfos) {
        Intent intent = new Intent(context, ThirdRegisterActivity.class);
        intent.putExtra(THIRD_INFOS_EXTRA, thirdInfos);
        context.startActivityForResult(intent, 1001);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // Prefills the nickname from the third-party profile, and requestFocus puts the cursor
        // there.
        thirdInfos = (ThirdInfos) getIntent().getSerializableExtra(THIRD_INFOS_EXTRA);
        viewDelegate.mThRegisterEtNickname.setText(thirdInfos.getNickName());
        viewDelegate.mThRegisterEtNickname.requestFocus();
    }

    private void sendVerifyCode(final String phone) {
        // doOnSubscribe shows the loading indicator when the request starts. The filter hides it
        // for every response and lets a response reach the success consumer only when
        // RegisterApi.showCodeError returns true for it, so the countdown starts only then. Errors
        // hide the indicator and show a toast.
        Disposable disposable = RegisterApi.requestVerifyCode(phone)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String responseString) throws Exception {
                        hideLoading();
                        return RegisterApi.showCodeError(responseString, ThirdRegisterActivity.this);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(null);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseString) throws Exception {
                        LogUtil.d(TAG, String.valueOf(responseString));
                        hideLoading();
                        // State 2 starts the resend countdown on the code button.
                        setCodeButtonState(2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(ThirdRegisterActivity.this,
                                ThirdRegisterActivity.this.getString(R.string.strcodegeterrpor));
                    }
                });
        bindSubscription(disposable);
    }


    /**
     * Called from checkInput(1) after the nickname and phone pass. Reads the code (trimmed) and
     * the password (untrimmed) from the view and stops with a toast at the first failing check.
     * Example: password "abc12" has 5 chars and is rejected; "abc123" proceeds.
     */
    private void validateAndRegister(final String nickname, final String phone) {

        // 验证码校验
        String verifycode = viewDelegate.mTdRegisterEtCode.getText().toString().trim();
        if (verifycode.length() == 0) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }

        String password = viewDelegate.mTdRegisterInputpwd.getText().toString();
        if (TextUtil.isBlankString(password)) {
            ToastUtil.show(this, getString(R.string.strpswnullerror));
            return;
        }
        if (password.length() < 6) {
            ToastUtil.show(this, getString(R.string.str_pwd_short));
            return;
        }

        registerAccount(nickname, phone, password, verifycode);
    }


    /**
     * Holds the encrypted password once loginThirdParty runs, and onLoginResult stores it as the
     * login hash. The registerAccount parameter of the same name shadows this field, so the plain
     * password is not written here.
     */
    private String password;

    private void registerAccount(final String nickname, final String phone, final String password,
            String verifycode) {
        // Uses the same loading and filter pattern as sendVerifyCode, with showRegisterError
        // deciding whether a response counts as success. On success the new account logs in with
        // type 99 using the plain password, which loginThirdParty then encrypts.
        Disposable disposable = RegisterApi.register(nickname, phone, password, verifycode)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String responseString) throws Exception {
                        hideLoading();
                        return RegisterApi.showRegisterError(responseString, ThirdRegisterActivity.this);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(null);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseString) throws Exception {
                        hideLoading();
                        loginThirdParty(99, nickname, password);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(ThirdRegisterActivity.this, "注册失败，请重新尝试");
                    }
                });
        bindSubscription(disposable);
    }

    /**
     * Encrypts the password into the field before building the login params, because onLoginResult
     * reads that field after the response arrives. The request runs on the io scheduler and
     * results arrive on the main thread, where onLoginResult shows toasts and finishes the
     * activity. A network or parse error shows a toast and finishes with 1005.
     */
    private void loginThirdParty(int type, String userName, String password) {
        this.password = AppUtil.encryptPassword(password);
        Disposable disposable = ApiRequests
                .login(LoginApi.buildLoginParams(type, userName, this.password, ""))
                .flatMap(new Function<String, ObservableSource<UserIdentity>>() {
                    @Override
                    public ObservableSource<UserIdentity> apply(String jsonString)
                            throws Exception {
                        // Parsing inside flatMap means a parse exception reaches the error
                        // consumer rather than the success path.
                        return Observable.just(LoginApi.parseUserIdentity(jsonString));
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())// ui线程处理返回数据
                .subscribe(new Consumer<UserIdentity>() {
                    @Override
                    public void accept(UserIdentity userIdentity) throws Exception {
                        onLoginResult(userIdentity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(ThirdRegisterActivity.this,
                                getString(R.string.strloginerror));
                        finishCanceled();
                    }
                });
        bindSubscription(disposable);
    }

    /**
     * Result 1005 tells the caller, which started this screen through start, that login or binding
     * failed.
     */
    private void finishCanceled() {
        setResult(1005);
        finish();
    }

    /**
     * Code 1 is success. The login event (nickname, encrypted password, type 99) and the identity
     * are saved to UserSession before bindThirdAccount runs, so the session is filled in when the
     * bind request is made. Any other code shows a toast and finishes with 1005.
     */
    private void onLoginResult(UserIdentity user) {
        LogUtil.d("reslut", user.toString());
        if (user.getCode() == 1) {// 登录成功
            UserSession.LoginEvent event = new UserSession.LoginEvent();
            event.nickname = user.getNickname();
            event.passwordHash = password;
            event.loginType = 99;
            UserSession.getInstance().save(event);
            UserSession.getInstance().save(user);
            bindThirdAccount();

        } else {
            ToastUtil.show(this, getString(R.string.strloginerror));
            finishCanceled();
        }

    }

    /**
     * Links the new account to the third-party identity from thirdInfos with type 99. The request
     * runs on io and answers on the main thread, and BaseObserver routes the response to onData or
     * onFailure. A failure finishes with 1005.
     */
    private void bindThirdAccount() {
        RegisterApi
                .updateUserSetting(thirdInfos.getType(), thirdInfos.getThirdUID(), 99)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onData(Object data) {
                        handleBindSuccess((String) data);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        ToastUtil.showError(ThirdRegisterActivity.this,
                                ThirdRegisterActivity.this.getString(R.string.strbinderror));
                        finishCanceled();
                    }

                    // Saves a fresh UserDetails with type 0, idstatus 0, sex -1 and the phone
                    // number, then returns 1002 to the caller.
                    public void handleBindSuccess(String data) {
                        LogUtil.d(TAG, String.valueOf(data));
                        UserDetails userDetails = new UserDetails();
                        userDetails.setType(0);
                        userDetails.setIdstatus(0);
                        userDetails.setMobile(phone);
                        userDetails.setSex(-1);
                        UserSession.getInstance().save(userDetails);
                        ThirdRegisterActivity.this.setResult(1002);
                        ThirdRegisterActivity.this.finish();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Both agreement links open WebActivity with urlhost plus a path string. The back icon
        // finishes without setting a result.
        switch (v.getId()) {
            case R.id.btn_code_esend:
                checkInput(0);
                break;
            case R.id.tv_reg_service:
                WebActivity.start(this, getString(R.string.telbelio_title_info),
                        getString(R.string.urlhost) + getString(R.string.urlserviceagree));
                break;
            case R.id.tv_reg_dskxy:
                String url = getString(R.string.urlhost) + getString(R.string.urlwtdskxy);
                WebActivity.start(this, getString(R.string.telbelio_title_info), url);
                break;
            // Tapping the agreement image is what submits the registration.
            case R.id.th_register_agreement_img:
                checkInput(1);
                break;

            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * Rewritten on every checkInput call and read again when binding succeeds.
     */
    private String phone;

    /**
     * Mode 0 checks only the phone before requesting a code. Any other mode checks the nickname,
     * then the phone, then hands off to validateAndRegister. Each failed check shows a toast and
     * returns.
     */
    private void checkInput(int mode) {
        String nickname = viewDelegate.mThRegisterEtNickname.getText().toString();
        phone = viewDelegate.mThRegisterEtPhone.getText().toString();
        if (mode == 0) {
            if (TextUtil.isBlankString(phone)) {
                ToastUtil.show(this, getString(R.string.inputphonenull));
                return;
            }
            if (!AppUtil.isValidPhone(phone)) {
                ToastUtil.show(this, R.string.str_phone_error);
                return;
            }

            sendVerifyCode(phone);
        } else {
            if (TextUtil.isBlankString(nickname)) {
                ToastUtil.show(this, getString(R.string.strnicknullcheck));
                return;
            }
            // The first pattern requires the first character to be a non-digit. The second allows
            // only ASCII letters, digits, underscore, hyphen, plus and U+4E00–U+9FA5 ideographs.
            // Example: "tom_1" passes, "1tom" fails the first pattern and "tom 1" fails the
            // second.
            if (!nickname.matches("^[\\D].*") || !nickname.matches("^([a-zA-Z0-9]|[_-]|\\+|[\u4e00-\u9fa5])+$")) { // 首个字符不能为数字或者其它特殊字符
                ToastUtil.showError(this, getString(R.string.str_username_error));
                return;
            }
            // Length counts chars, so a nickname of 21 allowed characters is rejected.
            if (nickname.length() > 20) {
                ToastUtil.show(this, getString(R.string.str_username_length_error));
                return;
            }
            if (TextUtil.isBlankString(phone)) {
                ToastUtil.show(this, getString(R.string.inputphonenull));
                return;
            }
            if (!AppUtil.isValidPhone(phone)) {
                ToastUtil.show(this, R.string.str_phone_error);
                return;
            }
            validateAndRegister(nickname, phone);
        }
    }

    /**
     * runOnUiThread keeps the button update on the main thread whatever thread calls this. State 0
     * disables the button, 1 enables it and 2 starts the countdown; other values do nothing.
     */
    private void setCodeButtonState(final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == 0) { // 不可点击
                    viewDelegate.mBtnCodeEsend.setEnabled(false);
                } else if (state == 1) {
                    viewDelegate.mBtnCodeEsend.setEnabled(true);
                } else if (state == 2) {
                    viewDelegate.mBtnCodeEsend.startCountdown();
                }

            }
        });
    }
}
