/*
 * Builds the JSON body of a feedback message from the text set through setFeedbackMsg.
 */
package com.telbelio.app.ahuitu.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据汇图数据模型文档所定义的数据类，该类为意见反馈数据模型类
 */
public class FeedbackModel extends BasicModel {
	
	/**
	 * Written as the sendTo value, so it goes out as the number 0.
	 */
	private static final int FEEDBACK_CHENNAL = 0;
	private static final String FEEDBACK_SENDTO = "sendTo";
	private static final String FEEDBACK_TITLE = "title";
	private static final String FEEDBACK_CONTENT = "content";
	private int mIds;
	private String mFeedbackMsg;

	public FeedbackModel() {
	}

	@Override
	public String packageString() { // 打包成post请求所需要的参数：接收方、标题与反馈内容
		JSONObject object = null;
		String retString = null;
		try {
			object = new JSONObject();
			object.put(FEEDBACK_SENDTO, FEEDBACK_CHENNAL);
			object.put(FEEDBACK_TITLE, "对汇图网Android版本App的建议");
			// With a null message, org.json's put removes the key, so content is left out of the
			// body.
			object.put(FEEDBACK_CONTENT, mFeedbackMsg);
			retString = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns null when a JSONException occurs.
		return retString;
	}

	public String getFeedbackMsg() {
		return mFeedbackMsg;
	}
	public void setFeedbackMsg(String feedbackMsg) {
		this.mFeedbackMsg = feedbackMsg;
	}
}
