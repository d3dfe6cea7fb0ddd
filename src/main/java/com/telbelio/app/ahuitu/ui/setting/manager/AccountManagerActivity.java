/*
 * Links and unlinks QQ, WeChat and Weibo sign-in accounts for the current user. Tapping a platform
 * row either starts the social SDK's authorization, whose onComplete sends a bind request, or
 * opens a confirm dialog whose positive button runs checkAccountState and then unbindAccount. Both
 * kinds of success rewrite the stored ThridLoginState row and refresh the view. Unlinking the last
 * bound account, or the one the session logged in with, goes to MainActivity instead. A busy flag
 * blocks new taps until the authorize, bind or dialog step clears it.
 */
package com.telbelio.app.ahuitu.ui.setting.manager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.view.View;

import com.app.social.AuthCallback;
import com.app.social.AuthHelper;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.ThridLoginStateDao;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.ThridLoginState;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.phone.PhoneVerifyApi;
import com.telbelio.app.ahuitu.ui.psw.PSWChangeActivity;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 三方账号绑定和解绑
 */

public class AccountManagerActivity extends ActivityPresenter<AccountManagerView> implements View.OnClickListener, AuthCallback, TitleView.OnTitleClickListener {

    /**
     * These codes are compared with the session login type and with platformType, and onComplete
     * maps the authorized platform to them.
     */
    private static final int THRID_NOT = 99;
    // QQ
    private static final int THRID_QQ = 1;
    // 微信
    private static final int THRID_WECHAT = 3;
    // 微博
    private static final int THRID_WEIBO = 4;

    /**
     * Created on the first platform tap and then reused; its platform is reset on every tap and
     * read back in onComplete.
     */
    private AuthHelper thirdPartyAuth;
    /**
     * THRID_ code of the last tapped row. The bind and unbind success handlers use it to choose
     * which stored field to change, while the bind payload uses shareType.
     */
    private int platformType;
    /**
     * Session login type captured in initData. It is compared with THRID_NOT and platformType to
     * pick the unbind path, and it is sent in the bind payload.
     */
    private int bindStatus;
    private boolean isBinding = false;

    private LoginRequestHelper loginTypeMapper;
    /**
     * Login types currently bound, rebuilt from the view's login state by checkAccountState; its
     * size picks the unbind path.
     */
    private ArrayList boundAccounts;

    /**
     * Set before unbinding the last bound account or the one the session logged in with; unbind
     * success then calls goToMain instead of refreshing the view.
     */
    private boolean goToMainAfterBind;
    private MyDialog unbindDialog;

    private ThridLoginStateDao loginStateDao;
    private int shareType;

    /**
     * Request code for the password screen; onActivityResult matches it to resume a deferred
     * unbind.
     */
    private final int requestPswSet = 100;
    /**
     * 防止重复点击
     */
    private boolean busy = false;

    @Override
    protected void initData() {
        super.initData();
        viewDelegate.setTitleListener(this);
        viewDelegate.onViewCreated();
        // Fetched here because both the bind and unbind success handlers rewrite the rows held by
        // this DAO.
        loginStateDao = DaoManager.getInstance().getDaoSession().getThridLoginStateDao();
        bindStatus = UserSession.getInstance().getLoginInfo().getLoginType();
        loginTypeMapper = new LoginRequestHelper();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_account_manager_phone) {
            // The phone row acts only when user details are loaded and the mobile is blank or the
            // literal text "null"; otherwise the tap is ignored.
            if (viewDelegate.userDetails != null
                    && (TextUtil.isBlankString(viewDelegate.userDetails.getMobile())
                    || "null".equals(viewDelegate.userDetails.getMobile()))) {
                // A session login type of THRID_NOT shows a dialog instead of starting the next
                // screen.
                if (viewDelegate.loginInfo.loginType == THRID_NOT) {
                    viewDelegate.showUnsupportedPhoneDialog();
                } else {
                    NavigationUtil.startCashActivity(1, this, 0);
                }
            }
        } else {
            // third-party login
            LogUtil.log("bangding", "onclick");
            handleThirdLoginClick(view.getId());
        }
    }

    @Override
    protected void onResume() {
        // Any loading indicator still showing, such as the one shown before authorize(), is hidden
        // whenever the activity resumes.
        hideLoading();
        super.onResume();
    }

    private void handleThirdLoginClick(int viewId) {
        // Taps are ignored while a flow is running and before the view has loaded the login state;
        // busy is set only after both checks pass.
        if (busy) return;
        if (viewDelegate.getThirdLoginState() == null) return;
        busy = true;

        isBinding = false;

        SHARE_MEDIA platform = null;
        boolean doBind = true;

        if (viewId == R.id.ll_account_manager_QQ) {
            platform = SHARE_MEDIA.QQ;
            platformType = THRID_QQ;
            // A stored "1" means the platform is already bound, so the tap opens the unbind
            // dialog; any other value, including null, leads to authorization.
            if ("1".equals(viewDelegate.getThirdLoginState().getQQ())) {
                doBind = false;
            }
        }
        if (viewId == R.id.ll_account_manager_wechat) {
            platform = SHARE_MEDIA.WEIXIN;
            platformType = THRID_WECHAT;
            if ("1".equals(viewDelegate.getThirdLoginState().getWX())) {
                doBind = false;
            }
        }
        if (viewId == R.id.ll_account_manager_weibo) {
            platform = SHARE_MEDIA.SINA;
            platformType = THRID_WEIBO;
            if ("1".equals(viewDelegate.getThirdLoginState().getWB())) {
                doBind = false;
            }
        }

        if (thirdPartyAuth == null) {
            thirdPartyAuth = new AuthHelper(this, this);
        }
        thirdPartyAuth.setPlatform(platform);

        // Only QQ and WeChat require their app to be installed; Weibo skips this check. The early
        // return clears busy so the next tap is accepted.
        if (!thirdPartyAuth.isInstalled()
                && (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN)) {
            busy = false;
            hideLoading();
            ToastUtil.show(AccountManagerActivity.this, getString(R.string.str_unInstall_third_login_app));
            return;
        }

        // On this path busy stays true until onError, onCancel or the bind request's result clears
        // it.
        if (doBind){ // 当前状态可以绑定
            showLoading(null);
            thirdPartyAuth.authorize();
        } else {
            // Here busy is cleared by either dialog button. The confirm button also shows loading
            // before checkAccountState starts the unbind.
            unbindDialog = new MyDialog.DialogBuilder(this)
                    .setCancelable(true)
                    .setMessage("解绑后你将不能通过" + platformName(platformType) + "登录该帐号")
                    .setTitle("解绑" + platformName(platformType))
                    .setPositiveButton("解绑", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            busy = false;
                            showLoading(null);
                            checkAccountState();
                            unbindDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            busy = false;
                            unbindDialog.dismiss();
                        }
                    })
                    .create();
            unbindDialog.show();
        }
    }

    /**
     * Returns an empty string for any code other than the three platforms; for example THRID_NOT
     * gives "".
     */
    public String platformName(int platformType) {
        String result = "";
        switch (platformType) {
            case THRID_QQ:
                result = "QQ";
                break;
            case THRID_WECHAT:
                result = "微信";
                break;
            case THRID_WEIBO:
                result = "微博";
                break;
        }
        return result;
    }

    /**
     * 解绑
     */
    private void checkAccountState() {
        // The list is rebuilt only when the login state is present; otherwise the list from the
        // previous run is used.
        if (viewDelegate.getThirdLoginState() != null)
            boundAccounts = loginTypeMapper.collectBoundLoginTypes(viewDelegate.getThirdLoginState());

        // Login type THRID_NOT unbinds at once. With exactly one bound account,
        // checkPasswordChanged is asked first. With more than one, the unbind goes to MainActivity
        // only when the removed platform matches the session login type. An empty list sends
        // nothing.
        if (bindStatus == THRID_NOT) {
            // 解绑操作
            unbindAccount();
        } else if (boundAccounts.size() == 1) {
            PhoneVerifyApi.checkPasswordChanged().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String string) throws Exception {
                            JSONObject json = new JSONObject(string);
                            String change = json.optString("change");
                            // A "change" of "2" opens the password screen, and the unbind resumes
                            // in onActivityResult; any other value unbinds at once and then goes
                            // to MainActivity.
                            if ("2".equals(change)) {
                                promptSetPassword();
                            } else {
                                goToMainAfterBind = true;
                                unbindAccount();
                            }
                            LogUtil.log("Login", bindStatus + " " + boundAccounts.size() + string);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path only logs and hides the loading indicator; no unbind
                            // request is sent.
                            LogUtil.log("Login", "" + throwable.getMessage());
                            hideLoading();
                        }
                    });
        } else if (boundAccounts.size() > 1) {
            // 如果解绑的是当前登录的账户，解绑后需要回到主界面
            if (bindStatus == platformType) {
                goToMainAfterBind = true;
            }
            // 解绑操作
            unbindAccount();
        }
    }

    private void promptSetPassword() {
        ToastUtil.show(this, "请先设置登录密码");
        Intent intent = new Intent(this, PSWChangeActivity.class);
        // These extras select the password screen's mode; its result comes back under
        // requestPswSet.
        intent.putExtra("set", false);
        intent.putExtra("only_set", true);
        startActivityForResult(intent, requestPswSet);
    }

    /**
     * 解绑第三方帐号
     */
    private void unbindAccount(){
        // The body is built from platformType, the platform of the row that opened the dialog.
        LogUtil.d("post_body", "" + loginTypeMapper.buildLoginTypeJson(platformType));
        ApiRequests.getAppApiCustom().unbindThirdAccount(String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getToken(),
                loginTypeMapper.buildLoginTypeJson(platformType))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onData(Object o) {
                        String response = (String) o;
                        handleSuccess(response);
                    }

                    public void handleSuccess(String responseJson) {
                        hideLoading();
                        ToastUtil.show(getApplicationContext(), "解绑成功");
                        // The first stored row is read, the table is emptied and the edited row is
                        // inserted back, leaving exactly one row; get(0) requires at least one
                        // stored row.
                        ThridLoginState loginState = loginStateDao.loadAll().get(0);
                        loginStateDao.deleteAll();
                        switch (platformType) {
                            case THRID_QQ:
                                loginState.setQQ(null);
                                break;
                            case THRID_WECHAT:
                                loginState.setWX(null);
                                break;
                            case THRID_WEIBO:
                                loginState.setWB(null);
                                break;
                        }
                        loginStateDao.insert(loginState);
                        if (goToMainAfterBind) {
                            goToMain();
                        } else {
                            viewDelegate.updateThirdLoginState(loginState);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoading();
                        ToastUtil.show(AccountManagerActivity.this, msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets the social SDK deliver authorization results that arrive
        // as activity results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A successful password set resumes the unbind that checkAccountState deferred, and
        // goToMain follows it.
        if (requestCode == requestPswSet && resultCode == RESULT_OK) {
            // 设置登录密码成功
            goToMainAfterBind = true;
            unbindAccount();
        }
    }


    @Override
    public void onAuthStart() {
    }

    @Override
    public void onComplete() {
        hideLoading();
        // Maps the authorized platform by name to the THRID_ codes; anything else is THRID_NOT.
        String stype = thirdPartyAuth.getPlatform().toString();
        if (SHARE_MEDIA.QQ.toString().equals(stype)) {
            shareType = THRID_QQ;
        } else if (SHARE_MEDIA.WEIXIN.toString().equals(stype)) {
            shareType = THRID_WECHAT;
        } else if (SHARE_MEDIA.SINA.toString().equals(stype)) {
            shareType = THRID_WEIBO;
        } else {
            shareType = THRID_NOT;
        }
        // The uid returned by the authorization goes into the bind payload.
        bindThirdAccount(thirdPartyAuth.getUid());
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launcher_login", true);
        // NEW_TASK together with CLEAR_TASK empties the task, so MainActivity starts as its only
        // activity and this screen is removed along with the rest.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onError() {
        LogUtil.log("thirdlogin", "onError");
        // Clearing busy lets the user tap a platform row again after a failed authorization.
        busy = false;
        hideLoading();
        ToastUtil.show(this, getString(R.string.str_thrid_login_in_error));
    }

    @Override
    public void onCancel() {
        LogUtil.log("thirdlogin", "onCancle");
        // Same reset as onError, so a cancelled authorization does not block later taps.
        busy = false;
        hideLoading();
        ToastUtil.show(this, getString(R.string.str_thrid_login_in_cancle));
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    //绑定三方账号
    private void bindThirdAccount(String uid) {
        // The payload combines shareType, the uid and the session login type; it is built once for
        // the log and again for the request.
        LogUtil.log("bind", LoginRequestHelper.buildLoginPayload(shareType, uid, bindStatus) + " " + String.valueOf(UserSession.getInstance().getUserId()));
        ApiRequests.getAppApiCustom().bindThirdAccount(
                String.valueOf(UserSession.getInstance().getUserId()),
                GlobalParam.getToken(),
                LoginRequestHelper.buildLoginPayload(shareType, uid, bindStatus))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onData(Object o) {
                        handleSuccess((String) o);
                    }

                    public void handleSuccess(String responseJson) {
                        busy = false;
                        hideLoading();
                        // Marks the platform bound with "1", the value handleThirdLoginClick
                        // checks to offer unbinding next time; the row is rewritten the same way
                        // as in unbindAccount.
                        ThridLoginState loginState = loginStateDao.loadAll().get(0);
                        loginStateDao.deleteAll();
                        switch (platformType) {
                            case THRID_QQ:
                                loginState.setQQ("1");
                                break;
                            case THRID_WECHAT:
                                loginState.setWX("1");
                                break;
                            case THRID_WEIBO:
                                loginState.setWB("1");
                                break;
                        }
                        loginStateDao.insert(loginState);
                        // 更新绑定的状态
                        viewDelegate.updateThirdLoginState(loginState);
                        ToastUtil.show(AccountManagerActivity.this, "绑定成功");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading(null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        busy = false;
                        hideLoading();
                        // A server message of exactly 已绑定 is replaced with a longer explanation
                        // before it is shown.
                        if ("已绑定".equals(msg)) {
                            msg = "该账户已被其他用户绑定";
                        }
                        ToastUtil.show(AccountManagerActivity.this, msg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Transport errors also clear busy and hide loading, so the screen accepts
                    // taps again.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("bind error", e.getMessage());
                        busy = false;
                        ToastUtil.show(AccountManagerActivity.this, "绑定错误");
                        hideLoading();
                    }
                });
    }


}
