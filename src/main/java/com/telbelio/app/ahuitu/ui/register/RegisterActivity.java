/*
 * Drives the registration screen. The click handler routes to validateInput, with type 0 to
 * request a verification code and type 1 to register. Registration runs as a chain:
 * submitRegistration checks the code and password, registerAccount posts the form,
 * loginAfterRegister logs in with login type 99, and handleLoginResult saves the session data and
 * finishes with result 1002. The phone and encryptedPassword fields carry values between these
 * steps. Each must be set before handleLoginResult reads it.
 */
package com.telbelio.app.ahuitu.ui.register;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.ui.login.LoginApi;
import com.telbelio.app.ahuitu.ui.web.WebActivity;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

public class RegisterActivity extends ActivityPresenter<RigisterView> implements View.OnClickListener {
  public static final String TAG = "reg_tag";
  /**
   * Holds the phone number last read by validateInput. handleLoginResult copies it into the saved
   * UserDetails, so it must be filled before registration succeeds. It starts empty rather than
   * null.
   */
  private String phone = "";
  /**
   * Set by loginAfterRegister and read by handleLoginResult, which stores this value in the saved
   * login event.
   */
  private String encryptedPassword;

  public static void start(Activity activity) {
    // Starts for a result with request code 1001. The screen reports 1002 when registration and
    // login both succeed, or when the title-bar right button is pressed.
    activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 1001);
  }

  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.layout_bottom_back:
        finish();
        break;
      case R.id.btn_code_esend:
        // Type 0 validates only the phone, then requests a verification code.
        validateInput(0);
        break;

      case R.id.tv_reg_service: {
        //打开服务条款
        WebActivity.start(RegisterActivity.this, getString(R.string.telbelio_title_info),
            getString(R.string.urlhost) + getString(R.string.urlserviceagree));
        break;
      }
      case R.id.tv_reg_dskxy: {
        //打开用户协议
        String url = getString(R.string.urlhost) + getString(R.string.urlwtdskxy);
        WebActivity.start(RegisterActivity.this, getString(R.string.telbelio_title_info), url);
        break;
      }
      case R.id.th_register_agreement_img:
        //注册
        validateInput(1);
        break;
      case R.id.btn_title_right:
        setResult(1002);
        finish();
        break;
      default:
        break;
    }

  }

  /**
   * 更新按钮的计数状态
   *
   * @param state 0 禁用，1 启用，2 开始计时
   */
  private void updateCodeButton(final int state) {
    // Posting to the UI thread lets this be called from whatever thread the request callbacks run
    // on. Values other than 0, 1 and 2 do nothing.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (state == 0)
          viewDelegate.mBtnCodeEsend.setEnabled(false);
        else if (state == 1)
          viewDelegate.mBtnCodeEsend.setEnabled(true);
        else if (state == 2)
          viewDelegate.mBtnCodeEsend.startCountdown();
      }
    });
  }

  /**
   * 发送手机验证码
   *
   * @param inputPhone 被注册的手机号
   */
  private void sendVerifyCode(String inputPhone) {
    addDisposable(RegisterApi.requestVerifyCode(inputPhone)
        .filter(new Predicate<String>() {
          @Override
          public boolean test(String s) throws Exception {
            hideLoading();
            return RegisterApi.showCodeError(s, RegisterActivity.this);
          }
        }).doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
            showLoading(null);
          }
        }).subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            LogUtil.d(TAG, s + "");
            hideLoading();
            // State 2 starts the button's countdown.
            updateCodeButton(2);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            hideLoading();
            ToastUtil.show(RegisterActivity.this, getString(R.string.strcodegeterrpor));
          }
        }));
  }

  /**
   * 提交注册
   *
   * @param name  注册的用户名
   * @param phone 注册的手机号码
   */
  private void submitRegistration(String name, String phone) {
    // The code is trimmed but the password is not, so spaces in a password count toward its
    // length.
    String verifyCode = viewDelegate.mTdRegisterEtCode.getText().toString().trim();
    if (verifyCode.length() == 0) {
      ToastUtil.show(RegisterActivity.this, "请输入验证码");
      return;
    }
    String password = viewDelegate.mTdRegisterInputpwd.getText().toString();
    if (TextUtil.isEmpty(password)) {
      ToastUtil.show(RegisterActivity.this, getString(R.string.strpswnullerror));
      return;
    }
    // Example: a five-character password such as abc12 stops here, while six or more characters
    // pass.
    if (password.length() < 6) {
      ToastUtil.show(RegisterActivity.this, getString(R.string.str_pwd_short));
      return;
    }

    registerAccount(name, phone, password, verifyCode);
  }

  /**
   * 注册登录，如果注册成功，则继续登录
   *
   * @param name      注册的用户名
   * @param phone     注册的手机号码
   * @param password  注册的密码
   * @param verifyCode 注册用的验证码
   */
  private void registerAccount(final String name, String phone, final String password, String verifyCode) {
    addDisposable(RegisterApi.register(name, phone, password, verifyCode)
        .filter(new Predicate<String>() {
          @Override
          public boolean test(String s) throws Exception {
            hideLoading();
            return RegisterApi.showRegisterError(s, RegisterActivity.this);
          }
        }).doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
            showLoading(null);
          }
        }).subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            hideLoading();
            // Logs in with login type 99 and the plain password from the form. handleLoginResult
            // records the same type 99 in the saved login event.
            loginAfterRegister(99, name, password);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            hideLoading();
            ToastUtil.show(RegisterActivity.this, "注册失败，请重新尝试");
          }
        }));
  }

  /**
   * 注册完成后进行登录
   *
   * @param loginType 登录类型
   * @param username  登录的用户名
   * @param password  登录的密码
   */
  private void loginAfterRegister(int loginType, String username, final String password) {
    // Kept in a field because handleLoginResult runs later on the main thread and stores this
    // value, not the plain password.
    encryptedPassword = AppUtil.encryptPassword(password);
    addDisposable(ApiRequests.login(LoginApi.buildLoginParams(loginType, username, encryptedPassword, ""))
        .flatMap(new Function<String, ObservableSource<UserIdentity>>() {
          @Override
          public ObservableSource<UserIdentity> apply(String content) throws Exception {
            return Observable.just(LoginApi.parseUserIdentity(content));
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<UserIdentity>() {
          @Override
          public void accept(UserIdentity userIdentity) throws Exception {
            handleLoginResult(userIdentity);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // A failed login after a successful registration still closes the screen, but without
            // setting a result.
            ToastUtil.show(RegisterActivity.this, getString(R.string.strloginerror));
            finish();
          }
        }));
  }

  /**
   * 自动登录后的回调
   *
   * @param userIdentity 请求的账户信息
   */
  private void handleLoginResult(UserIdentity userIdentity) {
    LogUtil.d("reslut", userIdentity.toString());
    // Code 1 means the login succeeded. Session data is saved before the result is set and the
    // activity finishes.
    if (userIdentity.getCode() == 1) {
      UserSession.LoginEvent loginEvent = new UserSession.LoginEvent();
      loginEvent.nickname = userIdentity.getNickname();//用户名
      loginEvent.passwordHash = encryptedPassword;//密码
      loginEvent.loginType = 99;//登录类型
      UserSession.getInstance().save(loginEvent);
      UserSession.getInstance().save(userIdentity);
      //设置默认未填值
      UserDetails userDetails = new UserDetails();
      userDetails.setType(0);
      userDetails.setIdstatus(0);
      userDetails.setMobile(phone);
      userDetails.setSex(-1);
      UserSession.getInstance().save(userDetails);

      setResult(1002);
      finish();
    } else {
      ToastUtil.show(RegisterActivity.this, getString(R.string.strloginerror));
      finish();
    }
  }

  /**
   * 校验输入信息
   *
   * @param type 类型  0 为验证手机号码 1 为验证注册输入的用户、密码信息
   */
  private void validateInput(int type) {
    int nickMAX = 20;
    final String nikeName = viewDelegate.mThRegisterEtNickname.getText().toString();
    // Stored in the field on every call. The phone saved after login is therefore whatever was in
    // the box at the last validation.
    phone = viewDelegate.mThRegisterEtPhone.getText().toString();
    if (type == 0) {
      if (TextUtil.isEmpty(phone)) {
        ToastUtil.show(RegisterActivity.this, getString(R.string.inputphonenull));
        return;
      }

      if (!AppUtil.isPhoneNumber(phone)) {
        ToastUtil.show(RegisterActivity.this, R.string.str_phone_error);
        return;
      }
      // The nickname read above is not checked in this branch.
      sendVerifyCode(phone);
    } else {
      if (TextUtil.isEmpty(nikeName)) {
        ToastUtil.show(RegisterActivity.this, getString(R.string.strnicknullcheck));
        return;
      }

      //昵称不能以数字开头，且只能包含字母、数字、_-+和中文
      if (!nikeName.matches("^[\\D].*") || !nikeName.matches("^([a-zA-Z0-9]|[_-]|\\+|[\u4e00-\u9fa5])+$")) {
        ToastUtil.showLong(RegisterActivity.this, getString(R.string.str_username_error));
        return;
      }
      //用户名长度判断
      if (nikeName.length() > nickMAX) {
        ToastUtil.show(RegisterActivity.this, getString(R.string.str_username_length_error));
        return;
      }

      if (TextUtil.isEmpty(phone)) {
        ToastUtil.show(RegisterActivity.this, getString(R.string.inputphonenull));
        return;
      }

      if (!AppUtil.isPhoneNumber(phone)) {
        ToastUtil.show(RegisterActivity.this, R.string.str_phone_error);
        return;
      }

      submitRegistration(nikeName, phone);

    }

  }
}
