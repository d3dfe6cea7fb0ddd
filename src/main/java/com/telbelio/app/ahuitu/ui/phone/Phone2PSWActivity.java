/*
 * Lets a user verify a phone number by SMS code and then set or reset the password carried in as
 * the new_psw extra. The gain-code button sends a code straight to the session's bound phone; when
 * no phone is bound, it first checks the typed number's status and sends only if that status is
 * "false". The next button gathers phone and code and, depending on user type, calls either the
 * reset request or the set-password request; success shows a dialog that opens MainActivity in a
 * fresh task. responseHolder is shared state: each chain parses a response into it and reads code,
 * message or status back.
 */
package com.telbelio.app.ahuitu.ui.phone;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

public class Phone2PSWActivity extends ActivityPresenter<Phone2PSWView> implements View.OnClickListener, TitleView.OnTitleClickListener {
    private String userPhone; //用户手机号
    private String targetPhone; //获取验证码的手机号
    private String verifyCode;  //输入的验证码
    private String newPassword; //新设置的密码
    /**
     * Builds request JSON and holds the code, message and status parsed from the latest response;
     * every chain overwrites it, so reads must follow the parse in the same chain.
     */
    private PhoneVerifyApi responseHolder;
    private MyDialog dialog;
    /**
     * Compared with 99 in onNextClicked to choose the reset request over set-password.
     */
    private int userType;

    @Override
    protected void initData() {
        super.initData();
        viewDelegate.setTitleListener(this);
        // May be null if the starting intent has no new_psw extra; it is sent as is in both
        // password requests.
        newPassword = getIntent().getStringExtra("new_psw");
        userPhone = UserSession.getInstance().getPhone();
        userType = UserSession.getInstance().getUserInfo().type;
        responseHolder = new PhoneVerifyApi();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // A blank phone or the literal text "null" both count as no bound phone; onGainCodeClicked
        // and onNextClicked apply the same test.
        if(TextUtil.isBlankString(userPhone) || "null".equals(userPhone)){
            viewDelegate.setPhoneInfo(false,"");
        }else{
            viewDelegate.setPhoneInfo(true,userPhone);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.phone_code_gain_btn:
                onGainCodeClicked();
                break;
            case R.id.phone_verify_nextbtn:
                onNextClicked();
                break;
        }
    }

    //直接发送验证码
    private void sendSmsCode() {
        // Uses userPhone rather than targetPhone, since this path runs only when a phone is bound.
        final String packageData = responseHolder.buildSmsJson("4",userPhone);
        LogUtil.debug("package_data",packageData);
        // Disabled before the request so repeated taps cannot start a second send.
        setGainButtonState(0);
        addDisposable(PhoneVerifyApi.getMobileCostSms(packageData).doOnNext(new BaseObserver2() {
            @Override
            public void onData(Object data) {
                logResponse((String)data);
            }

            public void logResponse(String data) {
                LogUtil.debug("send_msg",data);
            }
        }).filter(responseHolder.createFilter()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                // Parsing happens here, before the subscriber runs, so getCode and getMessage
                // below reflect this response; only responses that pass responseHolder's filter
                // get this far.
                responseHolder.parseCodeAndMessage(data);
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                // Code "1" starts the button countdown; anything else re-enables the button, and
                // the server message is shown either way.
                if("1".equals(responseHolder.getCode())){
                    setGainButtonState(2);
                }else{
                    setGainButtonState(1);
                }
                ToastUtil.show(Phone2PSWActivity.this,responseHolder.getMessage());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request re-enables the button so the user can try again.
                setGainButtonState(1);
                ToastUtil.show(Phone2PSWActivity.this,getString(R.string.sendcodeerror));
            }
        }));
    }

    //检查手机号是否已存在，再获取验证码
    private void checkPhoneAndSend() {
        setGainButtonState(0);
        // Chain: status lookup, continue only when status is "false", send the code, then report
        // the result; a filter that returns false ends the chain without an error.
        addDisposable(PhoneVerifyApi.getMobileStatus(targetPhone).filter(new Predicate<String>() {
            @Override
            public boolean test(String data) throws Exception {
                LogUtil.debug("get_code",data);
                responseHolder.parseStatus(data);
                return checkPhoneExists();
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String data) throws Exception {
                return PhoneVerifyApi.sendSmsCode(targetPhone,"4");
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(String data) throws Exception {
                LogUtil.debug("get_code",data);
                responseHolder.parseCodeAndMessage(data);
                return checkSendResult();
            }
        }).subscribe(new Consumer<String>() {
            // Nothing is left to do on success, since checkSendResult has already updated the
            // button and shown the message.
            @Override
            public void accept(String data) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setGainButtonState(1);
                ToastUtil.show(Phone2PSWActivity.this,getString(R.string.sendcodeerror));
            }
        }));
    }

    //检查发送结果
    private boolean checkSendResult() {
        // Shows the server message whatever the result; code "1" then starts the countdown and
        // lets the item through, while any other code re-enables the button and drops it.
        ToastUtil.show(this,responseHolder.getMessage());
        if("1".equals(responseHolder.getCode())){
            setGainButtonState(2);
            return true;
        }else{
            setGainButtonState(1);
            return false;
        }
    }

    /**
     * With no bound phone, the typed number must be non-empty and pass AppUtil.isPhoneNumber
     * before the status check; with a bound phone, the code is sent straight away.
     */
    private void onGainCodeClicked() {
        if(TextUtil.isBlankString(userPhone) || "null".equals(userPhone)){ //没绑定
            targetPhone = viewDelegate.mPhonePswInput.getText().toString().trim();
            if(targetPhone == null || targetPhone.length() == 0){
                ToastUtil.show(this,getString(R.string.str_input_mobia_null));
                return;
            }else{
                if(!AppUtil.isPhoneNumber(targetPhone)){ //手机号错误
                    ToastUtil.show(this,R.string.str_phone_error);
                }else{
                    checkPhoneAndSend(); //检查手机号是否存在并发送验证码
                    return;
                }
            }

        }else{ //已经绑定手机号
            targetPhone = userPhone;
            sendSmsCode(); //不验证手机号是否存在，直接发送验证码
            return;
        }
    }

    //是否存在
    private boolean checkPhoneExists() {
        // Status "false" lets the send go ahead; "true" re-enables the button, tells the user the
        // number already exists and stops; any other value, including null, stops without a
        // message.
        if("false".equals(responseHolder.getStatus())){
            //发送验证码
            return true;
        }else if("true".equals(responseHolder.getStatus())){
            setGainButtonState(1);
            ToastUtil.show(this,getString(R.string.str_checkout_mobia_exist));
            return false;
        }
        return false;
    }

    /**
     * Picks targetPhone the same way as onGainCodeClicked; an empty code stops here before any
     * request.
     */
    private void onNextClicked() {
        if(TextUtil.isBlankString(userPhone) || "null".equals(userPhone)){
            //检查手机号、输的验证码
            targetPhone = viewDelegate.mPhonePswInput.getText().toString().trim();
            if(targetPhone == null || targetPhone.length() == 0){
                ToastUtil.show(this,getString(R.string.str_input_mobia_null));
                return;
            }
        }else{
            targetPhone = userPhone;
        }
        verifyCode = viewDelegate.mPhoneCodeVerify.getText().toString().trim();
        if(verifyCode == null || verifyCode.length() == 0){
            ToastUtil.show(this,getString(R.string.str_certify_code_null));
            return;
        }

        // User type 99 takes the reset request, which sends only password and code; every other
        // type sends phone, password and code together.
        if(userType == 99){
            resetPassword(verifyCode,newPassword);
        }else{
            //设置新密码
            setPassword();
        }
    }

    //重置密码
    private void resetPassword(String code,String pwd){
        // Argument order is password then code, the reverse of this method's parameters.
        String packageData = responseHolder.buildResetPasswordJson(pwd,code);
        addDisposable(PhoneVerifyApi.updatePassword(packageData).doOnNext(new BaseObserver2() {
            @Override
            public void onData(Object data) {
                logResponse((String)data);
            }

            public void logResponse(String data) {
                LogUtil.debug("psw_change", data);
            }
        }).filter(responseHolder.createFilter()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                responseHolder.parseCodeAndMessage(data);
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                // Only code "1" counts as success here; a failure toast appears only when the
                // server gave a non-empty message.
                if ("1".equals(responseHolder.getCode())) {
                    showSuccessDialog();
                } else {
                    if(responseHolder.getMessage() != null && responseHolder.getMessage().length() != 0){
                        ToastUtil.show(Phone2PSWActivity.this, responseHolder.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.show(Phone2PSWActivity.this,getString(R.string.str_net_error));
            }
        }));
    }

    //设置新密码
    private void setPassword() {
        final String json = responseHolder.buildRegisterJson(targetPhone,newPassword,verifyCode);
        addDisposable(PhoneVerifyApi.setMobileAndPassword(json)
                .doOnNext(new BaseObserver2() {
                    public void onData(Object data) {
                        logResponse((String)data);
                    }

                    public void logResponse(String data) {
                        LogUtil.debug("psw_set", data);
                    }
                }).filter(responseHolder.createFilter()).doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        responseHolder.parseCodeAndMessage(data);
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // Here both code "1" and code "2" count as success.
                        if ("1".equals(responseHolder.getCode()) || "2".equals(responseHolder.getCode())) {
                            showSuccessDialog();
                        } else {
                            if(responseHolder.getMessage() != null && responseHolder.getMessage().length() != 0){
                                ToastUtil.show(Phone2PSWActivity.this, responseHolder.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(Phone2PSWActivity.this,getString(R.string.str_net_error));
                    }
                }));
    }

    //显示修改成功弹框
    public void showSuccessDialog() {
        // Not cancelable, so the user must press the button, which dismisses the dialog before
        // leaving for login.
        dialog = new MyDialog.DialogBuilder(this)
                .setMessage("密码设置成功，请重新登录！")
                .setCancelable(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        goToLogin();
                    }
                }).create();
        dialog.show();
    }

    //跳转至首页
    private void goToLogin() {
        // NEW_TASK with CLEAR_TASK removes this activity and every other one in the task, so back
        // cannot return here; launcher_login is passed to MainActivity as true.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launcher_login",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Posts to the UI thread so any stream callback can call it: 0 disables the gain button, 1
     * enables it, 2 starts its countdown, and any other value does nothing.
     */
    private void setGainButtonState(final int state){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(state == 0){ //禁用
                    viewDelegate.mPhoneCodeGainBtn.setEnabled(false);
                }else if(state == 1){ //可用
                    viewDelegate.mPhoneCodeGainBtn.setEnabled(true);
                }else if(state == 2){
                    viewDelegate.mPhoneCodeGainBtn.startCountdown();
                }
            }
        });
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        // The title bar's left button closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the view delegate reset after the activity is destroyed.
        viewDelegate.onReset();
    }
}
