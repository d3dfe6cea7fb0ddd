/*
 * Wraps the registration-related server calls as static methods that return Observables of the raw
 * response text. It also turns those JSON responses into a boolean outcome plus a toast for the
 * user. Each show*Error method reads the response's code field through parseResultCode, treats "1"
 * as success and maps known failure codes to messages. Callers use the boolean as an Rx filter, so
 * only successful responses reach their success path.
 */
package com.telbelio.app.ahuitu.ui.register;

import io.reactivex.Observable;

import android.content.Context;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.ui.setting.manager.LoginRequestHelper;
import com.telbelio.app.ahuitu.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：注册API请求类
 */

public class RegisterApi extends ApiHelper {

  /**
   * 检验用户名是否合法
   *
   * @return Observable
   */
  public static Observable<String> checkUsername(String userName) {
    return ApiRequests.checkUsername(userName);
  }

  /**
   * 请求注册的验证码
   *
   * @param phone 手机号
   * @return Observable
   */
  public static Observable<String> requestVerifyCode(String phone) {
    return ApiRequests.checkMobileNumber(phone);
  }

  /**
   * 注册
   *
   * @param userName   用户名
   * @param userMobile 手机号
   * @param pwd        登录密码
   * @param yzm        验证码
   */
  public static Observable<String> register(String userName, String userMobile, String pwd, String yzm) {
    return ApiRequests.register(userName, userMobile, pwd, yzm);
  }

  /**
   * 解析返回的数据
   *
   * @param jsonStr 返回的JSON
   */
  public static String parseResultCode(String jsonStr) {
    // Stays empty when the text is not valid JSON. optString also yields an empty string when code
    // is absent, so the result is never null. A numeric code such as {"code":1} becomes the string
    // "1".
    String code = "";
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(jsonStr);
      code = jsonObject.optString("code");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return code;
  }

  public static Observable<BaseBean<String>> updateUserSetting(int mode, String payload, int status) {
    // The current user's id is taken from the session as text. It is sent with the built payload
    // and the app's user agent to the bindThirdAccount endpoint.
    String userId = String.valueOf(UserSession.getInstance().getUserId());
    String postData = LoginRequestHelper.buildLoginPayload(mode, payload, status);
    Observable<BaseBean<String>> response = ApiRequests.getAppApiCustom()
        .bindThirdAccount(userId, GlobalParam.getUserAgent(), postData);
    return response;
  }

  public static boolean showUsernameError(String result, Context context) {
    String code = parseResultCode(result);
    boolean isSuccess = false;
    // Only "1" succeeds. Every other code, including an empty one, shows a toast and returns
    // false.
    if ("1".equals(code)) {
      isSuccess = true;
    } else {
      if ("-998".equals(code)) {
        ToastUtil.show(context, context.getString(R.string.str_network_error));
      } else if ("0".equals(code)) {
        ToastUtil.show(context, context.getString(R.string.str_username_exit));
      } else if ("-1".equals(code)) {
        ToastUtil.show(context, context.getString(R.string.str_unused_name));
      } else if ("-999".equals(code)) {
        ToastUtil.show(context, context.getString(R.string.str_unknow_error));
      } else {
        ToastUtil.show(context, context.getString(R.string.str_username_unin));
      }
    }
    return isSuccess;
  }

  public static boolean showCodeError(String result, Context ctx) {
    String code = parseResultCode(result);
    boolean isSuccess = false;
    // An empty code, from unparseable or code-less JSON, returns false without any toast, unlike
    // the other two mappers.
    if (code != null && code.length() != 0) {
      if (code.equals("1")) {
        isSuccess = true;
      } else if (code.equals("-998")) {
        ToastUtil.show(ctx, "网络异常，请检查");
      } else if (code.equals("-4")) {
        ToastUtil.show(ctx, "该手机号码已被使用");
      } else if (code.equals("-2")) {
        ToastUtil.show(ctx, "请一分钟后重新获取验证码");
      } else if (code.equals("-1")) {
        ToastUtil.show(ctx, "您的操作过于频繁，请稍后尝试，如有疑问请联系客服");
      } else if (code.equals("9999")) {
        ToastUtil.show(ctx, "网络异常，请检查");
      } else if (code.equals("9998")) {
        ToastUtil.show(ctx, "发送失败请重试");
      } else if (code.equals("-999")) {
        ToastUtil.show(ctx, "验证码获取异常");
      } else {
        ToastUtil.show(ctx, "验证码获取异常");
      }
    }
    return isSuccess;

  }

  public static boolean showRegisterError(String result, Context ctx) {
    boolean isSuccess = false;
    String code = parseResultCode(result);
    // parseResultCode never returns null, so equals is called on code directly. An empty code
    // falls through to the generic failure message in the final branch.
    if (code.equals("1")) {
      isSuccess = true;
    } else if (code.equals("-998") || (code.equals("9999"))) {
      ToastUtil.show(ctx, "网络异常，请检查");
    } else if (code.equals("-1")) {
      ToastUtil.show(ctx, "验证码错误");
    } else if (code.equals("-2")) {
      ToastUtil.show(ctx, "验证信息不存在，请重新获取验证码");
    } else if (code.equals("-3")) {
      ToastUtil.show(ctx, "请输入正确的手机号");
    } else if (code.equals("-4")) {
      ToastUtil.show(ctx, "用户名不允许数字开头");
    } else if (code.equals("-5")) {
      ToastUtil.show(ctx, "用户名不符合要求");
    } else if (code.equals("-6")) {
      ToastUtil.show(ctx, "此用户名不允许使用");
    } else if (code.equals("-7")) {
      ToastUtil.show(ctx, "用户名已存在");
    } else if (code.equals("-8")) {
      ToastUtil.show(ctx, "该手机号已被其他账户绑定");
    } else if (code.equals("-9")) {
      ToastUtil.show(ctx, "密码不能为空");
    } else if (code.equals("-10")) {
      ToastUtil.show(ctx, "密码长度需大于等于6");
    } else if (code.equals("-12")) {
      ToastUtil.show(ctx, "该用户名已存在");
    }else if (code.equals("-999")) {
      ToastUtil.show(ctx, "未知错误");
    }
    else {
      ToastUtil.show(ctx, "注册失败，请重新尝试");
    }
    return isSuccess;
  }


}
