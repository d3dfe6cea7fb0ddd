/*
 * Lets the user edit the keywords of the picture held in the global processing slot, offering
 * server-suggested words as tappable tags. onCreate builds the view and model, then init wires the
 * buttons, tags and text watcher, starts the suggestion request and loads the picture in the
 * background. The server reply comes back through getDataRtn, which fills the model and posts
 * CHANGE_UI so the handler can show the tags and the keyboard. Confirming runs checkInfo, stores
 * the text on the shared picture and opens PicEdit2Activity. Going back clears the key instead.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.model.KeyWorldModel;
import com.telbelio.app.ahuitu.net.HttpFileAsynTrans;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.view.KeyWorldView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.TagGroup;
import com.telbelio.app.ahuitu.util.TextUtil;

/**
 * 编辑关键字界面,将需要编辑的关键字拆分成出部分.
 */
public class KeyWordActivity extends HtAsynBasicActivity {

	private static final String TAG = "KeyWordActivity";
	private KeyWorldView mView;

	private KeyWorldModel mModel;
	public static final String TITLE_WORD = "title_word";

	/**
	 * Holds the object that GlobalParam.gGlobalParam.mProcpic referred to when this activity was
	 * constructed, so writes to strKey land on that shared picture.
	 */
	private PicWork pw = GlobalParam.gGlobalParam.mProcpic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_word);
		mView = (KeyWorldView) findViewById(R.id.pic_edit_key_word);

		mModel = new KeyWorldModel();
		init();
	}

	/**
	 * Nothing is wired unless both the view and the model exist.
	 */
	public void init() {
		if (null != mView && null != mModel) {
			mView.initView(pw);
			mModel.parseIntent(getIntent());
			findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling discards the keywords on the shared picture as well as in the
					// edit box.
					pw.strKey = "";
					mView.getkeyEt().setText("");
					finish();
				}
			});

			findViewById(R.id.btnright).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String str = mView.getkeyEt().getText().toString();
					boolean bchk = checkInfo(str);
					if (bchk) {
						// The key is stored only after validation passes.
						pw.strKey = str;
						forwardIntnet();
					}
				}
			});

			String str = mModel.getStr();
			// The suggestion request is sent only when the intent carried a non-empty string. The
			// reply arrives later in getDataRtn.
			if (null != str && str.length() > 0) {
				Log.d(TAG, "str:" + str.toString());
				InfoTrans.getKeyWordInfo(this, this, str);
			}

			mView.getWordTagGroup().setOnTagClickListener(new TagGroup.OnTagClickListener() {

				@Override
				public void onTagClick(String tag) {
					// A tapped suggestion is inserted into the edit text by the view rather than
					// replacing it.
					mView.insertString(tag.toString());
				}
			});

			mView.getkeyEt().addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					mView.getkeyEt().setGravity(Gravity.START);

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					mView.getkeyEt().setGravity(Gravity.START);
				}
			});

			// Downloads or loads the picture at strPicpath in the background and shows it in the
			// view's image view.
			HttpFileAsynTrans hfatpic = new HttpFileAsynTrans();
			hfatpic.rvshow = mView.getImageView();
			hfatpic.execute(pw.strPicpath);

		}
	}

	/**
	 * 检查文本输入的合理性.
	 * 
	 * @param strkey
	 *            提交来的字符串.
	 * @return 是否需要提交
	 */
	public boolean checkInfo(String strkey) {
		boolean bchk = true;

		// An empty entry is rejected before the word-list check runs.
		if (0 == strkey.length()) {
			HTToast.makeText(this, getString(R.string.str_key_words_null), Toast.LENGTH_SHORT).show();
			bchk = false;
		} else {
			// Codes -1 to -4 each reject the entry with their own message. Any other value, for
			// example 0, leaves bchk true and the text is accepted.
			int ichk = TextUtil.validateWordList(strkey);
			if (-1 == ichk) {
				HTToast.makeText(this, getString(R.string.str_simgle_key_word_too_long, ""), Toast.LENGTH_SHORT).show();
				bchk = false;
			} else if (-2 == ichk) {
				HTToast.makeText(this, getString(R.string.str_key_words_short, ""), Toast.LENGTH_SHORT).show();
				bchk = false;
			} else if (-3 == ichk) {
				HTToast.makeText(this, getString(R.string.str_key_words_too_long, ""), Toast.LENGTH_SHORT).show();
				bchk = false;
			} else if (-4 == ichk) {
				HTToast.makeText(this, getString(R.string.str_key_words_repeat, ""), Toast.LENGTH_SHORT).show();
				bchk = false;
			}
		}

		return bchk;
	}

	/**
	 * 隐藏键盘并跳转到图片编辑页面.
	 */
	public void forwardIntnet() {
		Intent intent = new Intent();
		intent.setClass(this, PicEdit2Activity.class);

		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden with the view's window token before the next screen starts.
		imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

		startActivity(intent);

	}

	// 更新View的回调
	public static final int CHANGE_UI = 0;
	/**
	 * This handler is created with no Looper argument, so it uses the Looper of the thread that
	 * constructs the activity. The tag and keyboard updates therefore run there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case CHANGE_UI:

				// If the view or model is missing, the message is dropped and super.handleMessage
				// is skipped.
				if (null != mView && null != mModel) {
					mView.getWordTagGroup().setTags(mModel.getListStr());
					mView.getkeyEt().requestFocus();
					InputMethodManager imm = (InputMethodManager) KeyWordActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mView.getkeyEt(), InputMethodManager.SHOW_FORCED);
					break;
				}
				return;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void getDataRtn(String strdata) {
		Log.d(TAG, "strdata:" + strdata.toString());
		// "-998" marks a network failure. The model is not touched in that case, and
		// super.getDataRtn runs in both branches.
		if (strdata.equals("-998")) {
			HTToast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
		} else {
			mModel.parse(strdata);
			Message mg = new Message();
			mg.what = CHANGE_UI;
			mHandler.sendMessage(mg);
		}
		super.getDataRtn(strdata);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
