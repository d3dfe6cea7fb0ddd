/*
 * Login screen that signs a user in either with the name and password form or through a
 * third-party platform authorized by AuthHelper. Both paths end in login(), which validates input,
 * posts the request and routes the parsed UserIdentity through handleLoginResult by its code. A
 * success code stores the user in LoginManager. loadUserData then fetches details and favorites
 * into the local database before onLoginSuccess reopens the database session, posts a BusEvent and
 * finishes. loginType, encryptedPassword, thirdUid and thirdInfos are set before a request and
 * read when its result arrives; started with the launcher_login extra, the screen first clears the
 * previous session.
 */
package com.telbelio.app.ahuitu.baseproject.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.jpush.JPushApi;
import com.telbelio.app.ahuitu.model.bean.JPushWrapperObject;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.model.bean.ThirdInfos;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.collect.CollectModel;
import com.telbelio.app.ahuitu.ui.main.UserDetailsParser;
import com.telbelio.app.ahuitu.ui.register.RegisterActivity;
import com.telbelio.app.ahuitu.ui.register.third.ThirdBindActivity;
import com.telbelio.app.ahuitu.ui.register.third.ThirdRegisterActivity;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.BusEvent;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.app.social.AuthCallback;
import com.app.social.AuthHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class LoginActivity extends ActivityPresenter<LoginView> implements View.OnClickListener, AuthCallback {

    private String nickName;

    /**
     * Kept after login() so handleLoginResult can store the same encrypted value in the saved user
     * info.
     */
    private String encryptedPassword;

    /**
     * 99 for the form, and 4, 1 or 3 for the platform buttons; login, loadUserData and onComplete
     * all read it.
     */
    private int loginType;

    private AuthHelper thirdLoginHelper;

    /**
     * Stays "" unless a third-party login has reached onComplete.
     */
    private String thirdUid = "";

    /**
     * Null until onComplete runs; the bind dialog and onActivityResult pass it on as is.
     */
    private ThirdInfos thirdInfos;

    private boolean fromLauncher = false;

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        LogHelper.Logger.info("LoginAc","oncreate");
        super.afterCreate(savedInstanceState);
        view.setPagerVisible(true);
        String messageKey = getIntent().getStringExtra("key_string");
        // "".endsWith(x) is true only when x is empty, so the dialog shows for any non-null,
        // non-empty message.
        if (messageKey!=null&&!"".endsWith(messageKey)){
            view.showDialog(messageKey);
        }
        fromLauncher = getIntent().getBooleanExtra("launcher_login", false);
        // Entering with launcher_login set clears the previous session, push registration and
        // saved preferences before the form is used.
        if (fromLauncher) {
            LogHelper.Logger.debug("log_out", "enter");
            logout();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP finishes any activities above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Checks run in order, and each failure shows a toast and returns without a request: empty
     * name, empty password, then a password under 6 characters. So "12345" is rejected, while
     * "123456" is encrypted and sent with the type, name and token.
     */
    private void login(int loginType, String name, String pwd, String token) {
        if (TextUtil.isEmpty(name)) {
            ToastUtil.show(this, getString(R.string.strinputnamenull));
            return;
        }
        if (TextUtil.isEmpty((pwd))) {
            ToastUtil.show(this, getString(R.string.strpswnullerror));
            return;
        }

        int minPwdLength = 6;
        // For third-party login pwd holds the platform's access token, so a token under 6
        // characters is rejected here as well.
        if (pwd.length() < minPwdLength) {
            ToastUtil.show(this, getString(R.string.str_pwd_short));
            return;
        }

        encryptedPassword = AppUtil.encryptPassword(pwd);
        this.loginType = loginType;
        Map<String, String> params = LoginApi.buildParams(loginType, name, encryptedPassword, token);
        // The loading dialog is shown only once every check has passed.
        showLoading(null);
        // The response string is parsed into a UserIdentity inside flatMap; an exception thrown by
        // the parser reaches the error consumer, which shows the generic login error.
        addDisposable(ApiClient.login(params).flatMap(new Function<String, ObservableSource<UserIdentity>>() {
            @Override
            public ObservableSource<UserIdentity> apply(String s) {
                return Observable.just(LoginApi.parseUserIdentity(s));
            }
        }).subscribe(new Consumer<UserIdentity>() {
            @Override
            public void accept(UserIdentity userIdentity) {
                hideLoading();
                handleLoginResult(userIdentity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideLoading();
                ToastUtil.show(LoginActivity.this, getString(R.string.strloginerror));
            }
        }));
    }

    /**
     * Runs only after a success code. Details are parsed and set on LoginManager, then the
     * favorite ids are fetched, parsed and inserted into the local database in one transaction,
     * and only then does onLoginSuccess run. A failure at any step shows a toast and leaves the
     * screen open, with the user info already stored by handleLoginResult.
     */
    private void loadUserData(UserIdentity identity) {
        showLoading(null);
        addDisposable(ApiClient.getUserDetails(identity.getUserid() + "", GlobalParam.getLoginInfo(), loginType + "")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        UserDetails userDetails = UserDetailsParser.parse(s);
                        LoginManager.getInstance().setUserDetails(userDetails);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) {
                        return CollectModel.fetchFavoriteIds();
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<PicFavorite>>>() {
                    @Override
                    public ObservableSource<List<PicFavorite>> apply(String s) {
                        // fromArray with a single List argument emits that list as one item, so
                        // the insert and the final consumer each see the whole list once.
                        return Observable.fromArray(CollectModel.parseFavorites(s));
                    }
                })
                .doOnNext(new Consumer<List<PicFavorite>>() {
                    @Override
                    public void accept(List<PicFavorite> collects) {
                        DaoManager.getInstance().getDaoSession().getPicFavoriteDao().insertInTx(collects);
                    }
                })
                .subscribe(new Consumer<List<PicFavorite>>() {
                    @Override
                    public void accept(List<PicFavorite> collects) {
                        hideLoading();
                        onLoginSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                        LogHelper.Logger.info("aaa", throwable.getMessage());
                        ToastUtil.showLong(LoginActivity.this, getString(R.string.detail_infos_error));
                    }
                }));
    }

    /**
     * Routes on the response code. 1 stores user info and identity and loads user data, 2 shows
     * the account-ban dialog, -1 toasts a password or account error, -2 offers the third-party
     * bind dialog, and any other code toasts a generic error.
     */
    private void handleLoginResult(UserIdentity identity) {
        LogHelper.Logger.debug("reslut", identity.toString());
        if (identity.getCode() == 1) {
            LoginManager.UserInfo info = new LoginManager.UserInfo();
            info.nickname = identity.getNickname();
            info.password = encryptedPassword;
            info.loginType = loginType;
            info.token = thirdUid;
            LoginManager.getInstance().setUserInfo(info);
            LoginManager.getInstance().setUserIdentity(identity);
            loadUserData(identity);
        } else if (identity.getCode() == 2) {
            if (view!= null)
                view.showDialog(getString(R.string.str_account_ban));
        } else if (identity.getCode() == -1) {
            ToastUtil.show(LoginActivity.this, getString(R.string.str_pwd_account_error));
        } else if (identity.getCode() == -2) {
            showThirdBindDialog();
        } else {
            ToastUtil.show(LoginActivity.this, getString(R.string.strnamephonepswerror));
        }
    }

    @Override
    public void onClick(View v) {
        // plat stays null for every id except the three platform buttons, so only those reach
        // loginThird after the switch.
        SHARE_MEDIA plat = null;

        switch (v.getId()) {
            case R.id.btn_title_right:
                finish();
                break;

            case R.id.layout_bottom_back:
                RegisterActivity.start(this);
                break;

            case R.id.login_btn:
                // Form login uses type 99 and an empty token; both fields are trimmed before the
                // checks.
                login(99, view.mLoginEtNickname.getText().toString().trim(),
                        view.mLoginEtPwd.getText().toString().trim(), "");
                break;

            case R.id.login_weiboimg:
                // loginType is set here because onComplete reads it once the platform responds.
                loginType = 4;
                plat =SHARE_MEDIA.SINA;
                break;

            case R.id.login_qqimg:
                loginType = 1;
                plat = SHARE_MEDIA.QQ;
                break;

            case R.id.login_weixinimg:
                loginType = 3;
                plat = SHARE_MEDIA.WEIXIN;
                break;

            case R.id.login_forgetpwd:
                Uri uri = Uri.parse(getResources().getString(R.string.url_forget_psw));
                Intent intent =new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // The reset page opens in whatever app handles the URL, and this screen is closed.
                finish();
                break;
        }
        if (plat!=null){
            loginThird(plat);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * The helper is created once and reused, with its platform switched on every tap. If the
     * platform's app is missing, SINA still authorizes and the other platforms only show a toast.
     */
    private void loginThird(SHARE_MEDIA platform) {
        if (thirdLoginHelper==null){
            thirdLoginHelper = new AuthHelper(this, this);
        }

        thirdLoginHelper.setPlatform(platform);

        if (thirdLoginHelper.isInstalled()) {
            //已安装
            thirdLoginHelper.authorize();
        } else {
            if (platform == SHARE_MEDIA.SINA){
                thirdLoginHelper.authorize();
            }else {
                ToastUtil.show(this,getString(R.string.str_unInstall_third_login_app));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (thirdLoginHelper != null) {

            // Every result is forwarded to the helper's share API before the local request code is
            // checked.
            thirdLoginHelper.getShareApi().onActivityResult(requestCode, resultCode, data);
        }
        // For request 1001, result 1002 completes the login as the normal path does. Result 1005
        // opens the bind screen with the stored third-party info, or closes this screen if none
        // was stored; other results are ignored.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                onLoginSuccess();
            } else if (resultCode == 1005) {
                if (thirdInfos != null) {
                    ThirdBindActivity.start(this, thirdInfos);
                } else {
                    finish();
                }
            }
        }
    }

    private void onLoginSuccess() {
        // The DAO is closed and reopened; a RuntimeException here is swallowed, so the BusEvent is
        // still posted with true and the screen still finishes.
        try {
            DaoManager.getInstance().closeAll();
            DaoManager.getInstance().getDaoSession();
        } catch (RuntimeException e) {

        }
        EventBus.getInstance().post(new BusEvent(true));
        finish();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy disposes the pending requests first; the helper is then released and
        // cleared.
        super.onDestroy();
        if (thirdLoginHelper != null) {
            thirdLoginHelper.release();
            thirdLoginHelper = null;
        }
    }


    private void showThirdBindDialog() {
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_third_bind, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.setContentView(view);
        // Not cancelable: back and outside taps leave it open, and only the cancel text dismisses
        // it.
        dialog.setCancelable(false);
        View submitBindTv = view.findViewById(R.id.tv_submit_bind);
        submitBindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdRegisterActivity.start(LoginActivity.this, thirdInfos);
            }
        });
        View ownerBindTv = view.findViewById(R.id.tv_submit_owner_bind);
        ownerBindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdBindActivity.start(LoginActivity.this, thirdInfos);
            }
        });
        View cancleBindTv = view.findViewById(R.id.cancle_dialog_tv);
        cancleBindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onAuthStart() {
        // Shown while the platform authorizes; onComplete, onError and onCancel hide it.
        showLoading(null);
    }

    @Override
    public void onComplete() {
        // The platform name, token and uid are read from the helper and kept in thirdInfos,
        // together with the loginType chosen in onClick, for the bind screens.
        if(thirdLoginHelper != null) {
            nickName = thirdLoginHelper.getName();
            String accessToken = thirdLoginHelper.getToken();
            thirdUid = thirdLoginHelper.getUid();
            thirdInfos = new ThirdInfos(nickName, accessToken, thirdUid, loginType);
            // A fixed name passes the name check; the platform's access token goes in as the
            // password and its uid as the token, which the request sends as the union id.
            // onAuthStart's dialog goes first: login shows its own once its checks pass.
            hideLoading();
            login(loginType, "ExampleNet", accessToken, thirdUid);
        }
    }

    @Override
    public void onError() {
        // Error and cancel only close the loading dialog; no message is shown and no state
        // changes.
        hideLoading();
    }

    @Override
    public void onCancel() {
        hideLoading();
    }

    /**
     * Runs only when the intent carries a JPushWrapperObject under login_out; its push body is
     * sent as JSON with the current login info and user id. Success clears the stored jpush_info,
     * and failure is only logged.
     */
    private void logoutThirdParty() {
        JPushWrapperObject jPushWrapperObject = (JPushWrapperObject) getIntent().
                getSerializableExtra("login_out");
        if (jPushWrapperObject != null) {
            JPushApi.Builder jPushBuilder = new JPushApi.Builder();
            jPushBuilder.setBody(new Gson().toJson(jPushWrapperObject.getjPushBody()))
                    .setLoginInfo(GlobalParam.getLoginInfo())
                    .setUserId(String.valueOf(jPushWrapperObject.getUserid()))
                    .build().execute().subscribe(new ResponseObserver(this) {
                @Override
                public void onSuccess(Object obj) {
                    onJPushSuccess((String) obj);
                }

                public void onJPushSuccess(String data) {
                    PreferenceUtil.put(LoginActivity.this, "jpush_info", "");
                    LogHelper.Logger.info("jpushout", "success");
                }

                @Override
                public void onFail(int e, String message) {
                    LogHelper.Logger.info("jpushout", "onFail" + message);
                }
            });
        }
    }

    private void logout() {
        // Network calls and uploads are cancelled first. The push logout request is then built
        // while GlobalParam's login info is still set, before the cache and user are cleared.
        ApiClient.getInstance().cancelAll();
        GlobalParam.getInstance().stopUploads();
        logoutThirdParty();
        // After the push request is built, the login cache, server IP, database, global params,
        // user and the bindType, dialog_show and jpush_info preferences are cleared.
        LoginCache.clear();
        GlobalParam.getInstance().setM_strIp(null);
        DaoManager.getInstance().closeAll();
        GlobalParam.getInstance().clear();
        LoginManager.getInstance().clearUser();
        PreferenceUtil.remove(this,"bindType");
        PreferenceUtil.remove(this,"dialog_show");
        PreferenceUtil.remove(this,"jpush_info");
        LoginManager.getInstance().clearUser();

    }
}
