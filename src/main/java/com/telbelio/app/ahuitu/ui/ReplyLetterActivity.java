/*
 * Lets the user reply to a private letter. The model is filled from the launching intent and the
 * view is built from it. The right-hand title button validates the title, recipient and body, then
 * POSTs a JSON reply. getDataRtn hides the wait indicator and has the model parse the reply. It
 * closes the screen only when the parsed status equals "OK". checkContent keeps the checked input
 * in fields, so the send step uses exactly the values that passed validation.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.ReplyLetterModel;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.ui.view.ReplyLetterView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

/**
 * 主要功能：对私信进行回复
 */
public class ReplyLetterActivity extends HtAsynBasicActivity implements View.OnClickListener {
	/** 打印日志的标记 **/
	private static final String TAG = "ReplyLetterActivity";
	/** HTTP 请求类型 POST **/
	private static final String GET_HTTP_POST = "POST";
	/** 请求返回的状态码 **/
	private static final String GET_MESSAGE_RIGHT = "OK";
	/** 对私信的回复内容View **/
	private ReplyLetterView mReplyLetterView;
	/** 对私信回复内容的数据Model **/
	private ReplyLetterModel mModel;
	/** 回复私信的标题 **/
	private String mStrTitle;
	/** 回复私信的接收者 **/
	private String mStrSender;
	/** 回复私信的主题内容 **/
	private String mStrContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_letter);
		mReplyLetterView = (ReplyLetterView) findViewById(R.id.rep_letter_view);
		init();
	}

	/**
	 * 初始化View中控件的值 和 点击事件响应
	 */
	public void init() {
		Intent mIntent = getIntent();
		mModel = new ReplyLetterModel();
		if (mReplyLetterView != null && mModel != null) {
			// The intent is parsed before initView so the view is built from the values the caller
			// passed in.
			mModel.parseIntent(mIntent);
			// A single listener serves the whole view; onClick tells the clicked controls apart by
			// id.
			mReplyLetterView.setOnClickListener(this);
			mReplyLetterView.initView(mModel);
		}
	}

	/*
	 * (非 Javadoc) 加载网络请求和返回的数据。
	 * 
	 * @see
	 * com.telbelio.app.ahuitu.RemoteProc#getDataRtn(java.lang.String)
	 */
	@Override
	public void getDataRtn(String strdata) {
		// Hidden first so the indicator goes away on the error path and the success path alike.
		hideWait();
		Log.i(TAG, strdata);
		// "-998" is treated as a transport failure; any other text is handed to the model to
		// parse.
		if (strdata.equals("-998")) {
			HTToast.makeText(this, getString(R.string.str_parse_error), Toast.LENGTH_SHORT).show();
		} else {
			if (mModel != null) {
				mModel.handleResult(strdata);
				// A null status from the model would throw here. Any status other than "OK" keeps
				// the screen open so the user can send again.
				if (mModel.getStatus().equals(GET_MESSAGE_RIGHT)) {
					finish();
				} else {
					HTToast.makeText(this, getString(R.string.str_submit_pic_error), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 检查 内容回复的内容是否为空
	 */
	public boolean checkContent() {
		boolean bRetval = false;
		if (mReplyLetterView != null) {
			mStrTitle = mReplyLetterView.getEditTitleInfo();
			mStrSender = mReplyLetterView.getSenderInfo();
			mStrContent = mReplyLetterView.getEditContentInfo();
			// Fields are checked in the order title, recipient, content, and only the first empty
			// one is reported. Text made only of spaces has a non-zero length and passes.
			if (mStrTitle.length() == 0) {
				HTToast.makeText(this, getString(R.string.str_set_title_null, ""), Toast.LENGTH_SHORT).show();
			} else if (mStrSender.length() == 0) {
				HTToast.makeText(this, getString(R.string.str_send_person_null), Toast.LENGTH_SHORT).show();
			} else if (mStrContent.length() == 0) {
				HTToast.makeText(this, getString(R.string.str_send_content_null), Toast.LENGTH_SHORT).show();
			} else {
				bRetval = true;
			}
		}
		// Also returns false when the view is missing, so no request is sent in that case.
		return bRetval;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtitleback: {
			BaiduStatisticsTools.getBaiduTools().onEvent("reply_letter_activity", "back_click");
			finish();
		}
			break;
		case R.id.btnright: {
			BaiduStatisticsTools.getBaiduTools().onEvent("reply_letter_activity", "reply_letter_click");
			boolean bRetval = checkContent();
			if (bRetval) {
				showWait(null);
				HttpAsynTrans hatpost = new HttpAsynTrans();
				hatpost.httptype = GET_HTTP_POST;
				hatpost.rp = this;
				// The recipient id comes from the model, while the title and content are the
				// values just captured by checkContent.
				hatpost.trandata = mModel.buildReplyJson(mModel.getSenderId(), mStrTitle, mStrContent);
				Log.i(TAG, hatpost.trandata);
				// The current user's id is appended directly after the letter endpoint path.
				hatpost.execute(this.getString(R.string.urlhost) + this.getString(R.string.urlapiinsideletter)
						+ GlobalParam.gGlobalParam.mLUserid);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		BaiduStatisticsTools.getBaiduTools().onPageStart("reply_letter_activity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd("reply_letter_activity");
		super.onPause();
	}
}
