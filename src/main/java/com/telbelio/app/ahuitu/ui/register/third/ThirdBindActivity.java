/*
 * Links a third-party sign-in to an existing account after the user enters a nickname and
 * password. attemptBind validates the input, and bindAccount encrypts the password and sends a
 * login with type 99. On result code 1, onLoginResult saves the login and identity in UserSession
 * and calls loadUserData. That method fetches user details, then the favorites, storing them in
 * the local database, before bindThirdAccount attaches the third-party type and UID. The
 * ThirdInfos arrive through the launching intent, read in initData. The fields password and
 * loginType carry state from bindAccount into onLoginResult.
 */
package com.telbelio.app.ahuitu.ui.register.third;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.collect.CollectModel;
import com.telbelio.app.ahuitu.ui.login.LoginApi;
import com.telbelio.app.ahuitu.ui.main.MainPresenter;
import com.telbelio.app.ahuitu.ui.register.RegisterApi;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;
import java.util.Map;

public class ThirdBindActivity extends ActivityPresenter<ThirdBindView> implements View.OnClickListener {
    private static final String LOG_TAG = "third_bind";
    /**
     * Intent extra key: start writes the ThirdInfos under it and initData reads it back.
     */
    public static final String EXTRA_INFOS_BEAN = "thrid_infos_bean";
    /**
     * Supplies the third-party type and UID that bindThirdAccount sends.
     */
    private ThirdInfos thirdInfos;
    /**
     * Encrypted password set by bindAccount; it is unrelated to the plain-text local of the same
     * name in attemptBind.
     */
    private String password;
    private int loginType;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        thirdInfos = (ThirdInfos) intent.getSerializableExtra(EXTRA_INFOS_BEAN);
    }

    /**
     * Starts the screen for a result with request code 1001. After a successful bind the activity
     * replies with result code 1002 and finishes.
     */
    public static void start(Activity context,ThirdInfos thirdInfos){
        Intent intent = new Intent(context,ThirdBindActivity.class);
        intent.putExtra(EXTRA_INFOS_BEAN,thirdInfos);
        context.startActivityForResult(intent,1001);
    }

    @Override
    public void onClick(View v) {
        // The agreement image starts the bind flow; either title button closes the screen without
        // setting a result.
        switch (v.getId()) {
            case R.id.th_bind_agreement_img:
                attemptBind();
                break;
            case R.id.btn_title_left:
            case R.id.btn_title_right:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and only the first failure shows a toast. For example, a password of
     * "abc12" has 5 characters and is rejected as too short, while "abc123" passes.
     */
    private void attemptBind() {
        String nickName = viewDelegate.mThBindEtNickname.getText().toString();
        String password = viewDelegate.mTdBindInputpwd.getText().toString();


        if (TextUtil.isBlankString(nickName)) {
            ToastUtil.showShort(this, getString(R.string.strinputnamenull));
        } else if (TextUtil.isBlankString(password)) {
            ToastUtil.showShort(this, getString(R.string.strpswnullerror));
        } else if (password.length() < 6) {
            ToastUtil.showShort(this, getString(R.string.str_pwd_short));
        }else {
            // Login type 99 is passed here; the same 99 is sent again in getUserInfo and
            // updateUserSetting.
            bindAccount(99,nickName,password);
        }
    }

    /**
     * The password is encrypted once and kept in the field, so the login request and the session
     * event in onLoginResult use the same value. Parsing runs upstream of observeOn, so only the
     * result callbacks are moved to the main thread.
     */
    private void bindAccount(int loginType,String account,String password){
        this.password = AppUtil.encryptPassword(password);
        this.loginType = loginType;
        Map<String, String> params = LoginApi.buildLoginParams(loginType, account, this.password, "");
        showLoading(null);
        addDisposable(ApiRequests.login(params)
                .flatMap(new Function<String, ObservableSource<UserIdentity>>() {
                    @Override
                    public ObservableSource<UserIdentity> apply(String s) throws Exception {
                        return Observable.just(LoginApi.parseUserIdentity(s));
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserIdentity>() {
                    @Override
                    public void accept(UserIdentity identity) throws Exception {
                        hideLoading();
                        onLoginResult(identity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, from the request or from parsing, logs its message, hides the
                        // loading indicator and shows the generic login-error toast.
                        LogUtil.d(LOG_TAG,""+throwable.getMessage());
                        hideLoading();
                        ToastUtil.showShort(ThirdBindActivity.this,
                                getString(R.string.strloginerror));
                    }
                }));
    }

    // Result codes: 1 success, 2 account banned, -1 wrong account or password
    private void onLoginResult(UserIdentity identity){
        LogUtil.d("reslut",identity.toString());
        if (identity.getCode() == 1) {
            // On success the session is saved before loadUserData runs. The event stores the
            // encrypted password and the login type saved by bindAccount.
            UserSession.LoginEvent event = new UserSession.LoginEvent();
            event.nickname = identity.getNickname();
            event.passwordHash = password;
            event.loginType = loginType;
            UserSession.getInstance().saveLoginInfo(event);
            UserSession.getInstance().setUserIdentity(identity);
            loadUserData(identity);
        }else if (identity.getCode() == 2){
            // The ban dialog is shown only while the view delegate still exists.
            if (viewDelegate!=null){
                viewDelegate.showDialog(getString(R.string.str_account_ban));
            }
        }else if (identity.getCode() == -1){
            ToastUtil.showShort(this,
                    getString(R.string.str_pwd_account_error));
        } else {
            ToastUtil.showShort(this,
                    getString(R.string.strnamephonepswerror));
        }
    }

    /**
     * Sends the stored third-party type and UID with login type 99. On success it sets result 1002
     * and closes the screen. On failure it only shows a toast and the screen stays open.
     */
    private void bindThirdAccount(){
        RegisterApi.updateUserSetting(thirdInfos.getType(), thirdInfos.getThirdUID(), 99)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onData(Object o) {
                        // BaseObserver hands the payload over as an Object; it is cast to String
                        // here.
                        handleSuccess((String) o);
                    }

                    public void handleSuccess(String s) {
                        setResult(1002);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showShort(ThirdBindActivity.this,
                                getString(R.string.thirdbinderror));
                    }
                });
    }

    /**
     * Chains four steps: fetch user info, parse it into UserSession, fetch the favorite ids, then
     * parse and insert the favorites. An error in any step skips the rest and reaches the error
     * consumer, so the third-party bind never starts.
     */
    private void loadUserData(UserIdentity userIdentity) {
        showLoading(null);
        addDisposable(ApiRequests.getUserInfo("" + userIdentity.getUserid(), GlobalParam.getUserAgent(), "99")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        UserDetails userDetails = MainPresenter.parseUserDetails(response);
                        UserSession.getInstance().setUserDetails(userDetails);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // The user-info response s is ignored here; this step only orders the
                        // favorites request after the user details are stored.
                        return CollectModel.fetchFavoriteIds();
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<PicFavorite>>>() {
                    @Override
                    public ObservableSource<List<PicFavorite>> apply(String s) throws Exception {
                        // fromArray with a single List argument emits that list as one item, so
                        // the next steps receive the whole list at once.
                        return Observable.fromArray(CollectModel.parseFavorites(s));
                    }
                })
                .doOnNext(new Consumer<List<PicFavorite>>() {
                    @Override
                    public void accept(List<PicFavorite> picFavorites) throws Exception {
                        // insertInTx writes the whole list in a single database transaction.
                        DaoManager.getInstance().getDaoSession().getPicFavoriteDao().insertInTx(picFavorites);
                    }
                })
                .subscribe(new Consumer<List<PicFavorite>>() {
                    @Override
                    public void accept(List<PicFavorite> picFavorites) throws Exception {
                        hideLoading();
                        // The third-party bind starts only after the user details and favorites
                        // have both been handled.
                        bindThirdAccount();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.showLong(ThirdBindActivity.this, getString(R.string.detail_infos_error));
                    }
                }));
    }
}
