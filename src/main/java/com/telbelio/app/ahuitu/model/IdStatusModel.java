/*
 * Holds a real-name verification request: the name and ID card number given to the constructor,
 * the user id from GlobalParam, and user type 0. packageString turns these into a GET URL, and
 * parse keeps the code and message from the JSON reply.
 */
package com.telbelio.app.ahuitu.model;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.manager.ApplicationManager;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据汇图数据模型文档所定义的数据类，该类为实名认证数据模型类
 */
public class IdStatusModel extends BasicModel {
	private int mUserId;
	private int mUserType;
	private String mRealName;
	private String mIdCard;
	private String mCode;
	private String mMessage;

	public IdStatusModel(String realName,String IdCard) {
		mRealName=realName;
		mIdCard=IdCard;
		// The global user id is narrowed to int by a cast.
		mUserId=(int) GlobalParam.gGlobalParam.getmLUserid();
		mUserType=0;
	}

	@Override
	public String packageString() { // 打包成get请求所需要的参数：用户id、用户类型、姓名与身份证号
		StringBuffer buffer=new StringBuffer();
		// The parameters go straight after the url_advancedinfo text, with no '?' added here.
		// idCard comes last and has no trailing '&'. User 42 with name X gives the url text
		// followed by userId=42&userType=0&realName=X&idCard= and the card number.
		String url=ApplicationManager.getResString(R.string.url_advancedinfo);
		buffer.append(url);
		if(!"".equals(mUserId))
			buffer.append("userId").append("=").append(mUserId).append("&");
		if(!"".equals(mUserType))
			buffer.append("userType").append("=").append(mUserType).append("&");
		// Only an exactly empty string skips a parameter. Values are URL-encoded before appending.
		if(!"".equals(mRealName))
			buffer.append("realName").append("=").append(Uri.encode(mRealName)).append("&");
		if(!"".equals(mIdCard))
			buffer.append("idCard").append("=").append(Uri.encode(mIdCard));
		return buffer.toString();
	}
	@Override
	public void parse(String string) {
		if(string!=null){
			try {
				JSONObject object =new JSONObject(string);
				if(object!=null){
					// A missing code becomes 0 and is stored as the string '0'; a missing message
					// becomes an empty string. Malformed JSON is logged and leaves both fields
					// unchanged.
					mCode=""+object.optInt("code");
					mMessage=object.optString("message");
				}
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public String getRealName() {
		return mRealName;
	}
	public void setRealName(String mRealName) {
		this.mRealName = mRealName;
	}
	public String getIdCard() {
		return mIdCard;
	}
	public void setIdCard(String mIdCard) {
		this.mIdCard = mIdCard;
	}
	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}
}
