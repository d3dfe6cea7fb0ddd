/*
 * Holds the state for replying to a letter. parseIntent reads the original title, sender and
 * sender id from the launching Intent, buildReplyJson makes the request body, and handleResult
 * stores the status field of the server's JSON reply. The fields stay null or 0 until those
 * methods or the setters fill them.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;

import com.telbelio.app.ahuitu.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * user mail‘s Rely function
 */
public class ReplyLetterModel extends BaseModel {

	private static final String TAG = " ReplyLetterModel";
	private static final String KEY_LTITLE = "ltitle";
	private static final String KEY_SENDER = "sender";
	private static final String KEY_SENDER_ID = "senderid";
	private static final String KEY_SEND_TO = "sendTo";
	private static final String KEY_TITLE = "title";
	private static final String KEY_CONTENT = "content";

	/** status returned by the server */
	private String status;
	/** the title of letter,you need reply to */
	private String letterTitle;
	/** your reply want to send to someone */
	private String sender;
	/** send id */
	private int senderId;

	public ReplyLetterModel() {
	}

	@Override
	public void parseIntent(Intent intent) {
		if (null != intent) {
			this.letterTitle = intent.getStringExtra(KEY_LTITLE);
			this.sender = intent.getStringExtra(KEY_SENDER);
			// -1 marks a missing sender id extra, and a null intent leaves senderId at 0.
			this.senderId = intent.getIntExtra(KEY_SENDER_ID, -1);
			LogUtil.d(TAG, letterTitle + "|" + sender + "|" + senderId);
		}
		// The base method is empty, so calling it after the reads changes none of these fields.
		super.parseIntent(intent);
	}

	@Override
	public void handleResult(String result) {
		// "{"status":"0"}"
		if (null != result) {
			try {
				// nextValue returns the first JSON value. If that value is an array or a plain
				// string, the cast throws, the catch takes it, and status keeps its previous
				// value.
				JSONObject jsonObject = (JSONObject) new JSONTokener(result)
						.nextValue();
				// optString gives an empty string when the reply has no status key.
				this.status = jsonObject.optString("status");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**build rely content json*/
	public String buildReplyJson(int sendId, String title, String content) {
		// Returns null only when a put throws. The sendId argument, not the senderId field, is
		// stored under sendTo. Example: (7, "Re", "ok") yields an object whose title is "Re",
		// sendTo is 7 and content is "ok".
		String result = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(KEY_TITLE, title);
			jsonObject.put(KEY_SEND_TO, sendId);
			jsonObject.put(KEY_CONTENT, content);
			LogUtil.d(TAG, jsonObject.toString());
			result = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	// getter setter
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}


	public String getLetterTitle() {
		return letterTitle;
	}

	public void setLetterTitle(String letterTitle) {
		this.letterTitle = letterTitle;
	}

}
