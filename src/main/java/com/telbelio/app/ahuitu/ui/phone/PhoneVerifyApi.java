/*
 * Builds the JSON bodies and network calls for phone verification, password reset and SMS codes,
 * and parses the server replies. Static methods wrap ApiRequests calls and add the user agent;
 * some also add the current user id as a string. Instance parse methods store code, message and
 * status in fields that the getters return, so a getter yields null until its matching parse has
 * run on this instance.
 */
package com.telbelio.app.ahuitu.ui.phone;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyApi extends ApiHelper {

	public static final String VERIFY_CODE_KEY = "verifyCode";
	
	private static final String SMS_ID_KEY = "smsId";
	private static final String NEED_MOBILE_KEY = "needMobile";
	private static final String MOBILE_KEY = "mobile";
	private static final String CODE_KEY = "code";
	private static final String MESSAGE_KEY = "message";
	private static final String USER_ID_KEY = "userId";
	private static final String NEW_PASSWORD_KEY = "newPassword";

	/**
	 * Sent under needMobile in the SMS body built by buildSmsJson.
	 */
	private static final int NEED_MOBILE_VALUE = 1;
	private String status;
	private String code;
	private String message;

	public static Observable<String> updatePassword(String body) {
		return ApiRequests.updatePassword(body,
				GlobalParam.getUserAgent());
	}

	public static Observable<String> setMobileAndPassword(String body) {
		return ApiRequests.setMobileAndPasswordBody(body,
				UserSession.getInstance().getUserId() + "",
				GlobalParam.getUserAgent());
	}

	public static Observable<String> getMobileStatus(String phone) {
		return ApiRequests.getMobileStatus(phone, GlobalParam.getUserAgent());
	}

	public static Observable<String> sendSmsCode(String phone, String smsId) {
		return ApiRequests.sendSmsCode(UserSession.getInstance().getUserId() + "", phone,
				smsId, GlobalParam.getUserAgent());
	}

	public static Observable<String> checkPasswordChanged() {
		return ApiRequests.checkPasswordChanged(UserSession.getInstance().getUserId() + "",
				GlobalParam.getUserAgent());
	}

	public static Observable<String> getMobileCostSms(String body) {
		return ApiRequests.getMobileCostSms(body,
				GlobalParam.getUserAgent());
	}

	/**
	 * Keeps the 16 characters at indices 8 to 23 of the MD5 string; a null password gives null
	 * instead of a hash.
	 */
	public String hashPassword(String password) {
		String hashbcrypt = null;
		if (password != null) {
			hashbcrypt = AppUtil.md5(password).toString().substring(8, 24);
		}
		return hashbcrypt;
	}

	/**
	 * Hashes pwd the same way as hashPassword; on a JSON error the stack trace is printed and the
	 * empty string is returned.
	 */
	public String buildResetPasswordJson(String pwd, String verifyCode) {
		String pwdMD5 = hashPassword(pwd);
		String json = "";
		JSONObject jb = new JSONObject();
		try {
			jb.put(USER_ID_KEY, UserSession.getInstance().getUserId());
			jb.put(NEW_PASSWORD_KEY, pwdMD5);
			jb.put(VERIFY_CODE_KEY, verifyCode);
			json = jb.toString();
		} catch (JSONException e) {
			e.printStackTrace();

		}

		return json;
	}

	/**
	 * Uses md5Hex with the same 8-to-24 slice, under the capitalised keys Mobile and Psw rather
	 * than the camel-case keys of the other bodies; a JSON error is swallowed and yields the empty
	 * string.
	 */
	public String buildRegisterJson(String mobile, String psw, String verifyCode) {
		JSONObject jb = new JSONObject();
		String pwdMD5 = AppUtil.md5Hex(psw).substring(8, 24);
		String json = "";
		try {
			jb.put("Mobile", mobile);
			jb.put("Psw", pwdMD5);
			jb.put(VERIFY_CODE_KEY, verifyCode);
			json = jb.toString();
		} catch (JSONException e) {

		}

		return json;
	}

	/**
	 * A reply that is not a JSON object leaves code and message at their previous values; absent
	 * keys become empty strings through optString.
	 */
	public void parseCodeAndMessage(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			code = jsonObject.optString(CODE_KEY);
			message = jsonObject.optString(MESSAGE_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns 0 for a zero code, a missing code and an unparsable reply alike.
	 */
	public int parseResultCode(String json) {
		try {
			JSONObject object = new JSONObject(json);
			return object.optInt(CODE_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Example: smsId "7" and phone "555" give an object holding smsId 7, needMobile 1, mobile 555
	 * and the session user id; a JSON error returns the empty string.
	 */
	public String buildSmsJson(String smsId, String phone) {
		String result = "";
		JSONObject object = new JSONObject();
		try {
			object.put(SMS_ID_KEY, smsId);
			object.put(NEED_MOBILE_KEY, NEED_MOBILE_VALUE);
			object.put(MOBILE_KEY, phone);
			object.put(USER_ID_KEY, UserSession.getInstance().getUserId());
			result = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Predicate<String> createFilter() {
		return super.createFilter();
	}

	/**
	 * As in parseCodeAndMessage, a failed parse keeps the earlier status.
	 */
	public void parseStatus(String result) {
		try {
			JSONObject object = new JSONObject(result);
			status = object.optString("status");
		} catch (JSONException e) {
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
