/*
 * Screen where the user enters a new login password and either submits it directly or passes it on
 * to phone verification. initData reads the set and only_set intent flags and the session
 * nickname, onViewReady puts them into the title view, and the confirm button's click picks the
 * path by onlySet. The direct path hashes the password into a JSON body and posts it. It closes
 * with RESULT_OK when the reply code is 0 and otherwise shows a network error toast.
 */
package com.telbelio.app.ahuitu.ui.psw;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.phone.Phone2PSWActivity;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class PSWChangeActivity extends
        ActivityPresenter<PSWChangeView> implements View.OnClickListener {


    public final static String EXTRA_SET = "set";
    public final static String EXTRA_ONLY_SET="only_set";
    /**
     * set chooses change wording over set wording in the titles; onlySet chooses direct submission
     * over the phone step.
     */
    private boolean set;
    private boolean onlySet;
    private String account;
    private boolean enabled;

    @Override
    protected void initData() {
        super.initData();
        // Both flags default to false when the extra is absent, so a bare launch shows set wording
        // and routes through phone verification.
        set = getIntent().getBooleanExtra(EXTRA_SET, false);
        onlySet = getIntent().getBooleanExtra(EXTRA_ONLY_SET,false);
        account = UserSession.getInstance().getUserInfo().getNickName();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        viewDelegate.updateTitles(set, account);
        viewDelegate.mUpdatePswBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_pd_next:
                if(onlySet) {
                    submitNewPassword();
                }else{
                    goToPhoneVerify();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The password is trimmed first, so "  abc12 " counts as 5 characters and is rejected with the
     * too-short toast.
     */
    private void submitNewPassword() {
    String newPass=         viewDelegate.mInputPswEt.getText().toString().trim();
        if(newPass.length()<6){
            ToastUtil.show(this,getString(R.string.str_pwd_short));
        }else{
          String json=  buildPasswordJson(newPass);
            // the body carries the password hash, so it is not logged
            LogUtil.d("body","set_body built");
            PSWChangeApi.changePassword(json)
                    .doOnNext(new BaseObserver2(){
                        @Override
                        public void onData(Object o) {
                            logResult((String) o);
                        }

                        public void logResult(String s) {
                            LogUtil.d("psw_set",s);
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Any nonzero code, including the -1 that parseResultCode returns for
                            // an unparsable reply, shows the error toast; only 0 closes the screen
                            // with RESULT_OK.
                            if(PSWChangeApi.parseResultCode(s)!=0){
                                ToastUtil.show(PSWChangeActivity.this,getString(R.string.str_net_error));
                            } else{
                                setResult(Activity.RESULT_OK,new Intent());
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.show(PSWChangeActivity.this,getString(R.string.str_net_error));
                        }
                    });
        }
    }

    /**
     * Unlike the PhoneVerifyApi bodies, the whole md5Hex string is sent under pwd with no slicing;
     * on a JSON error body stays null.
     */
    private String buildPasswordJson(String newPass) {
        String text =  AppUtil.md5Hex(newPass);
        JSONObject p = new JSONObject();
        String body=null;
        try {
            p.put("pwd",text);
            body= p.toString() ;
        } catch (JSONException e) {
        }

        return body;
    }

    /**
     * 前往验证码手机界面
     */
    private void goToPhoneVerify() {
        // Applies the same trimmed six-character minimum as submitNewPassword and hands the plain
        // password to Phone2PSWActivity under new_psw, leaving this screen open.
        String pass =     viewDelegate.mInputPswEt.getText().toString().trim();
        if(pass.length()>=6){
            Intent intent=new Intent(this, Phone2PSWActivity.class);
            intent.putExtra("new_psw",pass);
            startActivity(intent);
        }else{
            ToastUtil.show(this,getString(R.string.str_pwd_short));
        }

    }

}
