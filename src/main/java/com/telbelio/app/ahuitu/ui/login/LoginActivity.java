/*
 * Drives sign-in on the login screen, either with an account name and password or through QQ,
 * Weibo or WeChat authorization. Clicks from LoginView reach onClick. Account logins go straight
 * to doLogin. Third-party logins go through shareLogin and the AuthHelper callbacks, whose
 * onComplete calls doLogin with the access token. doLogin sends the request built by LoginApi and
 * passes the parsed UserIdentity to handleLoginResult, which either stores the session and runs
 * syncUserData or reacts to a refusal code. The fields loginType, passwordHash, thirdUnionId and
 * thirdInfos carry state between these steps, so each must be set before the step that reads it.
 */
package com.telbelio.app.ahuitu.ui.login;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.social.AuthCallback;
import com.app.social.AuthHelper;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.model.bean.ThirdInfos;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.ui.collect.CollectModel;
import com.telbelio.app.ahuitu.ui.main.MainPresenter;
import com.telbelio.app.ahuitu.ui.register.RegisterActivity;
import com.telbelio.app.ahuitu.ui.register.third.ThirdBindActivity;
import com.telbelio.app.ahuitu.ui.register.third.ThirdRegisterActivity;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class LoginActivity extends ActivityPresenter<LoginView> implements View.OnClickListener,AuthCallback {

    /**
     * Display name reported by the last completed third-party authorization.
     */
    private String thirdNickName;
    /**
     * Union id from the last third-party authorization. It starts empty, is recorded in the
     * LoginEvent on success, and keeps its last value across later logins.
     */
    private String thirdUnionId="";
    /**
     * Hash of the last submitted password or token, kept so handleLoginResult can store it in the
     * LoginEvent.
     */
    private String passwordHash;
    /**
     * Login type of the current attempt: 99 for account login, and 1, 4 or 3 for QQ, Weibo or
     * WeChat, as set by onClick and doLogin.
     */
    private int loginType;
    /**
     * Created on the first third-party click and reused after that; released and cleared in
     * onDestroy.
     */
    private AuthHelper thirdAuth;
    /**
     * Name, token, union id and type from the last third-party authorization, handed to the
     * register and bind screens.
     */
    private ThirdInfos thirdInfos;

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        viewDelegate.setTitleMode(true);
        // A message passed in the launching intent under "key_string" is shown in a dialog when
        // the screen opens.
        String msg = getIntent().getStringExtra("key_string");
        // "".endsWith(msg) is true only when msg is empty, so the dialog appears for any non-null,
        // non-empty message.
        if(msg!=null&&!"".endsWith(msg)){
            viewDelegate.showMessageDialog(msg);
        }
    }

    /**
     * Launch the LoginActivity
     *
     * @param activity Activity
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 登录方法
     * @param loginType 用户登录类型 通过邮箱（用户名）或者手机号登录99，QQ 登录1，微信登录3,微博登录4
     * @param nickName 如果是原创用户的时候n为用户登录的账号，第三方登录为昵称
     * @param password 如果是原创用户的时候p为用户登录的密码(原密码),第三方登录为access_token(accessToken)
     * @param openId 通过第三方认证返回的唯一标识，第三方登录的时候为必填,原创用户不填
     */
    private void doLogin(int loginType, String nickName, String password, String openId) {
        // The checks run in this order and stop at the first failure with a toast. Third-party
        // logins pass their access token as the password, so the token must also have at least six
        // characters.
        if (TextUtil.isBlankString(nickName)) {
            ToastUtil.show(this, getString(R.string.strinputnamenull));
            return;
        }
        if (TextUtil.isBlankString(password)) {
            ToastUtil.show(this, getString(R.string.strpswnullerror));
            return;
        }
        if (password.length() < 6) {
            ToastUtil.show(this, getString(R.string.str_pwd_short));
            return;
        }
        // Stored in fields before the request so handleLoginResult, which runs later on the main
        // thread, can put the same hash and type in the LoginEvent.
        passwordHash = AppUtil.hashPassword(password);
        this.loginType = loginType;
        Map<String, String> paramsMap = LoginApi.buildLoginParams(loginType, nickName, passwordHash, openId);
        showLoading(null);
        // The request and JSON parsing run on an io thread, and results come back on the main
        // thread.
        bindSubscription(ApiRequests.login(paramsMap)
                .flatMap(new Function<String, ObservableSource<UserIdentity>>() {
                    @Override
                    public ObservableSource<UserIdentity> apply(String json) throws Exception {
                        // parseUserIdentity never throws, so bad JSON yields an empty UserIdentity
                        // that goes to handleLoginResult. Only request failures reach the error
                        // consumer below.
                        return Observable.just(LoginApi.parseUserIdentity(json));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserIdentity>() {
                    @Override
                    public void accept(UserIdentity userIdentity) throws Exception {
                        hideLoading();
                        handleLoginResult(userIdentity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(LoginActivity.this, getString(R.string.strloginerror));
                    }
                }));
    }

    /**
     * 同步服务器的用户数据(包括用户信息和用户收藏图片)
     */
    private void syncUserData(UserIdentity identity) {
        showLoading(null);
        // Steps run in sequence: fetch and store user details, fetch favorite ids, parse them,
        // insert them into the local database, then close the screen. A failure at any step skips
        // the rest and shows an error toast.
        bindSubscription(ApiRequests.getUserInfo(identity.getUserid()+"", GlobalParam.getUserAgent(), loginType+"")  //用户信息
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        UserDetails userDetails = MainPresenter.parseUserDetails(json);
                        UserSession.getInstance().saveUserDetails(userDetails);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // The user-info response is not used here, because the previous step
                        // already stored it.
                        return CollectModel.fetchFavoriteIds();
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<PicFavorite>>>() {
                    @Override
                    public ObservableSource<List<PicFavorite>> apply(String s) throws Exception {
                        // fromArray with a single list argument emits that whole list as one item,
                        // so the insert below runs once for all favorites.
                        return Observable.fromArray(CollectModel.parseFavorites(s));
                    }
                })
                .doOnNext(new Consumer<List<PicFavorite>>() {
                    @Override
                    public void accept(List<PicFavorite> picFavorites) throws Exception { //收藏的图片数据
                        // save into database
                        DaoManager.getInstance().getDaoSession().getPicFavoriteDao().insertInTx(picFavorites);
                    }
                }).subscribe(new Consumer<List<PicFavorite>>() {
                    @Override
                    public void accept(List<PicFavorite> picFavorites) throws Exception {
                                hideLoading();
                              // The screen closes only after the favorites are saved.
                              finish();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        LogUtil.error("aaa",throwable.getMessage());
                        ToastUtil.showError(LoginActivity.this, getString(R.string.detail_infos_error));
                    }
                }));
    }

    /**
     * 处理登录成绩
     * @param result UserIdentity
     */
    private void handleLoginResult(UserIdentity result) {
        LogUtil.debug("reslut",result.toString());
        // Only code 1 stores the session; every other code leaves it untouched and keeps the
        // screen open.
        if (result.getCode() == 1) {                  //登录成功
            UserSession.LoginEvent event = new UserSession.LoginEvent();
            event.nickname = result.getNickname();
            event.passwordHash = passwordHash;
            event.loginType = loginType;
            event.thirdUnionId = thirdUnionId;
            // The login event and identity are saved first. Then the DAO helper and session are
            // closed and reopened, so later DAO calls, including the favorites insert in
            // syncUserData, use a new session.
            UserSession.getInstance().saveLoginEvent(event);
            UserSession.getInstance().saveUserIdentity(result);
            DaoManager.getInstance().closeHelper();
            DaoManager.getInstance().closeDaoSession();
            DaoManager.getInstance().getDaoSession();
            syncUserData(result);                     //获取用户数据
        } else if (result.getCode() == 2) {             //账号封停
            if (viewDelegate != null) {
                viewDelegate.showMessageDialog(getString(R.string.str_account_ban));
            }
        }else if(result.getCode() == -1){                  //密码错误
            ToastUtil.show(this,getString(R.string.str_pwd_account_error));                           //登录出错
        } else if(result.getCode() == -2){                              //绑定第三方
            // Offers register or bind using thirdInfos, which onComplete set during the
            // third-party authorization that led here.
            showBindDialog();
        } else{
            // Any code not listed above, for example 0 or 3, shows the generic name or password
            // error.
            ToastUtil.show(this, getString(R.string.strnamephonepswerror));
        }
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.btn_title_right:          //关闭
                finish();
                break;
            case R.id.layout_bottom_back:               //注册
                RegisterActivity.start(this);
                break;
            case R.id.login_btn:                    //登录
                // Account login uses type 99, the trimmed field text and an empty openId.
                doLogin(99, viewDelegate.mLoginEtNickname.getText().toString().trim(), viewDelegate.mLoginEtPwd.getText().toString().trim(), "");
                break;
            case R.id.login_qqimg:               //QQ登录
                // The third-party cases only record the type and platform; the login itself starts
                // after the switch.
                loginType = 1;
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.login_weiboimg:               //微博登录
                loginType = 4;
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.login_weixinimg:               //微信登录
                loginType = 3;
                platform = SHARE_MEDIA.WEIXIN;

                break;
            case R.id.login_forgetpwd:
                Uri uri = Uri.parse(getResources().getString(R.string.url_forget_psw));
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                // The screen closes after handing the forgot-password link to an external viewer.
                finish();
                break;
        }
        // Only the three third-party buttons set platform.
        if(platform != null){
            shareLogin(platform);
        }
    }

    /**
     * 调起分享
     * @param platform QQ SINE WEIXIN
     */
    private void shareLogin(SHARE_MEDIA platform){
        if(thirdAuth == null){
            thirdAuth = new AuthHelper(this,this);
        }
        // The platform is set on every call because the same helper serves all three buttons.
        thirdAuth.setPlatform(platform);
        if (thirdAuth.isInstalled()){
            thirdAuth.authorize();
        } else{
            // When the platform app is not installed, Weibo still proceeds to authorize, while QQ
            // and WeChat stop with a toast.
            if(platform == SHARE_MEDIA.SINA) thirdAuth.authorize();
            else ToastUtil.show(this,getString((R.string.str_unInstall_third_login_app)));
        }

    }

    /**
     *
     * @param requestCode  请求码
     * @param resultCode   请求结果码
     * @param data         请求携带数据
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(thirdAuth != null){
            // Results are forwarded to the social API first, so an authorization that returns
            // through this activity reaches AuthHelper.
            thirdAuth.getShareApi().onActivityResult(requestCode,resultCode,data);
        }

        // Request code 1001 with result 1002 closes the screen. Result 1005 reopens the bind
        // screen with thirdInfos, or closes the screen when no authorization data is held.
        if(requestCode == 1001){
            //绑定已有账号后。绑定成功后返回结果
            if(resultCode == 1002){
                finish();
            } else if(resultCode == 1005){
                if(thirdInfos != null){
                    ThirdBindActivity.start(LoginActivity.this,thirdInfos);
                }else{
                    finish();
                }
            }
        }

    }


    /**
     * 显示第三方登录还未绑定弹窗
     */
    private void showBindDialog(){
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_third_bind,null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable with no color is transparent, so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        // setContentView comes after show because AlertDialog sets up its own content when first
        // shown, which would replace a view set earlier.
        dialog.setContentView(layout);
        // Back presses and outside taps don't dismiss it; only the cancel view does.
        dialog.setCancelable(false);
        View registerTxt = layout.findViewById(R.id.tv_submit_bind);
        View bindTxt = layout.findViewById(R.id.tv_submit_owner_bind);
        View cancle = layout.findViewById(R.id.cancle_dialog_tv);

        registerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register and bind choices open their screens without dismissing this dialog.
                ThirdRegisterActivity.start(LoginActivity.this,thirdInfos);
            }
        });
        bindTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdBindActivity.start(LoginActivity.this,thirdInfos);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 回收第三方认证变量
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(thirdAuth != null){
            thirdAuth.release();
            thirdAuth = null;
        }
    }

    @Override
    public void onAuthStart() {
        // The loading indicator stays up until onComplete, onError or onCancel hides it.
        showLoading(null);
    }

    @Override
    public void onComplete() {
        // thirdAuth is null once onDestroy has run, so a late callback does nothing.
        if(thirdAuth != null){
            thirdNickName = thirdAuth.getName();
            String accessToken = thirdAuth.getToken();
            thirdUnionId = thirdAuth.getUid();
            thirdInfos = new ThirdInfos(thirdNickName,accessToken,thirdUnionId,loginType);
            hideLoading();
            // A fixed non-blank literal is sent as the nickname so it passes doLogin's blank-name
            // check. The token acts as the password and the union id as the openId.
            doLogin(loginType,"示例站",accessToken,thirdUnionId);
        }
    }

    @Override
    public void onError() {
        hideLoading();
    }

    @Override
    public void onCancel() {
        hideLoading();
    }

}
