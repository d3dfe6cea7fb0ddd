/*
 * Builds the JSON bodies for SMS, withdrawal and verify-code requests and reads fields back out of
 * the server's replies. The static methods pass a prepared body and the app's user agent to
 * ApiRequests and return its Observable. The instance methods build or parse JSON and turn every
 * JSONException into an empty string or unchanged state instead of throwing. parseResponse stores
 * the last reply's code and message in fields that the getters read afterwards, so read them only
 * after parsing the reply they belong to.
 */
package com.telbelio.app.ahuitu.ui.cash;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CashRequest extends ApiHelper {
  private static final String USER_ID_KEY = "userId";
  private static final String MOBILE_KEY = "mobile";
  private static final String SMS_ID_KEY = "smsId";
  private static final String NEED_MOBILE_KEY = "needMobile";
  private static final String CODE_KEY = "code";
  private static final String MESSAGE_KEY = "message";
  /**
   * Sent as needMobile in the SMS body.
   */
  private static final int NEED_MOBILE_VALUE = 1;
  public static final int SMS_VERIFY_TYPE = 4;

  public static Observable<String> withdraw(String params) {
    return ApiRequests.withdraw(params, GlobalParam.getUserAgent());
  }

  public static Observable<String> updateAccountInfo(String params) {
    return ApiRequests.updateAccountInfo(params, GlobalParam.getUserAgent());
  }

  public static Observable<String> sendSmsCode(String params) {
    return ApiRequests.getMobileCostSms(params, GlobalParam.getUserAgent());
  }

  /**
   * Puts smsCode under the smsId key, together with the mobile number and the session's user id.
   * Returns an empty string if building fails.
   */
  public String buildSmsJson(String mobia, String smsCode) {
    JSONObject object = new JSONObject();
    String json = "";
    try {
      object.put(SMS_ID_KEY, smsCode);
      object.put(NEED_MOBILE_KEY, NEED_MOBILE_VALUE);
      object.put(MOBILE_KEY, mobia);
      object.put(USER_ID_KEY, UserSession.getInstance().getUserId());
      json = object.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  private static final String AMOUNT_KEY = "Amount";

  public String buildWithdrawJson(String amount) {
    JSONObject object = new JSONObject();
    try {
      // This body uses UserId and Amount with capital letters, unlike the userId key in
      // buildSmsJson. The amount is sent as the given string.
      object.put("UserId", UserSession.getInstance().getUserId());
      object.put(AMOUNT_KEY, amount);
      LogUtil.logDebug("post_data", object.toString());
      return object.toString();
    } catch (JSONException e) {
      e.printStackTrace();
      return "";
    }
  }

  public static final String VERIFY_CODE = "verifyCode";

  /**
   * Parses an existing body and adds verifyCode to it. If json is not valid JSON, such as the
   * empty string from a failed build, the result is an empty string.
   */
  public String addVerifyCode(String json, String verifyCode) {
    String ret = "";
    try {
      JSONObject obj = new JSONObject(json);
      obj.put(VERIFY_CODE, verifyCode);
      LogUtil.logDebug("post_data", obj.toString());
      ret = obj.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return ret;
  }

  public String parseAmount(String respone) {
    String ret = "";
    try {
      JSONObject object = new JSONObject(respone);
      // optString gives an empty string when Amount is missing, so callers get "" both for a
      // missing field and for unparsable input.
      ret = object.optString(AMOUNT_KEY);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return ret;
  }

  private int resultCode;

  public int getResultCode() {
    return resultCode;
  }

  public String getResultMessage() {
    return resultMessage;
  }

  private String resultMessage;

  /**
   * A null or unparsable response leaves resultCode and resultMessage from the previous call
   * untouched.
   */
  public void parseResponse(String response) {
    if (response != null) {
      try {
        JSONObject object = new JSONObject(response);
        if (object != null) {
          LogUtil.logDebug("debug", response.toString());
          // optInt gives 0 when code is absent or not numeric. For example, {"message":"ok"} sets
          // resultCode to 0 and resultMessage to ok.
          resultCode = object.optInt(CODE_KEY);
          resultMessage = object.optString(MESSAGE_KEY);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (ClassCastException e) {
        e.printStackTrace();
      }
    }
  }

  public Account validateAccount(Account account, String response) {
    try {
      new JSONObject(response);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return account;
  }

  @Override
  public Predicate<String> createFilter() {
    // Lets every response through, so this step never drops an item from a stream.
    return new Predicate<String>() {
      @Override public boolean test(String ignored) throws Exception {
        return true;
      }
    };
  }
}
