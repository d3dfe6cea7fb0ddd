package com.telbelio.app.ahuitu.ui.cash.bindphone;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneModel extends ApiHelper {

  private String code;
  private String message;
  private String status;
  public BindPhoneModel() {
  }

  /**
   * The user id is turned into its decimal text form by string concatenation.
   */
  public static Observable<String> submitBind(String json) {
    return ApiRequests.setMobileAndPassword(UserSession.getInstance().getUserId() + "",
        json,
        GlobalParam.getUserAgent());
  }

  public static Observable<String> sendSmsCode(String phone, String code){
    return ApiRequests.sendSmsCode(UserSession.getInstance().getUserId()+"",
        phone,
        code,
        GlobalParam.getUserAgent());
  }

  public static Observable<String> queryBindStatus(String phone) {
    return ApiRequests.getMobileStatus(phone,
        GlobalParam.getUserAgent());
  }

	@Override
	protected Predicate<String> createFilter() {
		return super.createFilter();
	}

  /**
   * Missing keys give empty strings through optString. On malformed JSON the stack trace is
   * printed, and code and message are cleared to empty strings.
   */
  public void parseCodeAndMessage(String response) {
    try {
      JSONObject jo = new JSONObject(response);
      code = jo.optString("code");
      message = jo.optString("message");
    } catch (JSONException e) {
      code = "";
      message = "";
      e.printStackTrace();
    }
  }

  /**
   * Same rule for status: a response that is not valid JSON clears status to an empty string.
   */
  public void parseStatus(String response) {
    try {
      JSONObject jo = new JSONObject(response);
      status = jo.optString("status");
    } catch (JSONException e) {
      status = "";
      e.printStackTrace();
    }
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }
}
