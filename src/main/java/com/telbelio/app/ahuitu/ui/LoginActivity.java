/*
 * Runs the login screen. It checks the account and password, stores the MD5 digest of the password
 * with the user name in the global parameters and sends the login request. The JSON reply comes
 * back to getDataRtn. On code 1 it saves the user id, uuid, nickname and credentials, starts a set
 * of data downloads, opens MainActivity, optionally CardStep1Activity after it, and finishes.
 * Other codes and parse failures show a toast. The screen also shows a message passed in
 * "key_string", routes the register and forgot-password buttons, and logs in automatically once
 * after registration.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.view.LoginView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTDialog;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 登录页,登录提示框.
 */
public class LoginActivity extends HtAsynBasicActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private static final String TAG = "LoginActivity";
	private LoginView mView;
	private LoginActivity mContext;

	/**
	 * Taken from the "cardview" extra. When true, a successful login also opens CardStep1Activity.
	 */
	private boolean isJump = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mView = (LoginView) findViewById(R.id.loginView);
		Intent intent = getIntent();
		if(intent != null){
			isJump = intent.getBooleanExtra("cardview",false);
		}
		init();
		// Any main activity recorded globally is finished, so after login a fresh MainActivity is
		// started.
		if(GlobalParam.gGlobalParam.mMainActivity != null){
			GlobalParam.gGlobalParam.mMainActivity.finish();
		}
	}

	private void init() {
		if (null != mView) {
			
		    Intent intent = getIntent();
			String str = intent.getStringExtra("key_string");
			Log.i("LoginActivity", "intent str = " + str);
			// "".endsWith(str) is true only when str is empty, so the dialog appears for any
			// non-null, non-empty message.
			if(str != null && !"".endsWith(str)){
				HTDialog dialog = new HTDialog(this);
				dialog.showBasedDialog(getString(R.string.str_dialog_title),str,null);
			}
			
			mContext = this;
			mView.setOnFocusChange(this);
			// The icon font is loaded from assets and applied to the account and password icon
			// views.
			Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
			mView.getEditAccount().clearFocus();
			mView.getEditpasswd().clearFocus();
			mView.setOnClickListener(this);
			mView.getTextIcon().setTypeface(iconfont);
			mView.getTextPsw().setTypeface(iconfont);
			mView.getBtnLogin().setOnClickListener(this);
			mView.getBtnForget().setOnClickListener(this);
			mView.getBtnRegist().setOnClickListener(this);

			if (mGlparam.isBAutoLogin) {
				// 只为注册时输入的密码自动登录一次,此后 mStrPwd 已是密码摘要
				mGlparam.isBAutoLogin = false;
				mView.getEditAccount().setText(mGlparam.mStrUserName);
				mView.getEditpasswd().setText(mGlparam.mStrPwd);
				// Simulates a tap, which goes through onClick to goToLogin. That hashes whatever
				// text was just put in the password box.
				mView.getBtnLogin().performClick();
			}
		}
	}

	@Override
	protected boolean getAsynSwitch() {
		return false;
	}

	@Override
	public void getDataRtn(String strdata) {
		// Hides the wait indicator shown by goToLogin on every reply, including failures.
		hideWait();
		// 响应中含有登录凭证,不写入日志
		Log.i(TAG, "login response received");
		if (strdata.equals("-998")) {
			HTToast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONTokener jsonParser = new JSONTokener(strdata);
				JSONObject jso = (JSONObject) jsonParser.nextValue();
				// A missing "code", "uuid" or "userid", or a reply that is not a JSON object,
				// throws. The catch below then shows the parse-error toast. Code -1 means an
				// account or password error, and any other non-1 code shows the password-error
				// toast.
				int icode = jso.getInt("code");

				if (icode == 1) {
					String struid = jso.getString("uuid");
					long luserid = jso.getLong("userid");
					String name = jso.optString("nickname");
					GlobalParam.gGlobalParam.saveUserNickName(name);
					mGlparam.mLUserid = luserid;
					mGlparam.mStruuid = struid;

					mGlparam.saveUID(mGlparam.mLUserid);
					mGlparam.saveUUID(mGlparam.mStruuid);

					mGlparam.saveLogin(true);

					// mStrPwd here is the MD5 digest set in goToLogin (or, after the auto-login
					// flag, the hashed box text), not the plain password.
					mGlparam.saveUserNamePwd(mGlparam.mStrUserName, mGlparam.mStrPwd);

					mGlparam.getUserNamePwd();

					mGlparam.getUID();
					mGlparam.getUUID();

					// 获取未私密的作品
					InfoTrans.GetNopubworks(mContext);
					// 获得未放出的作品
					InfoTrans.GetReleasepic(mContext);

					// 获取个人信息
					InfoTrans.GetUserInfo(mContext, null);

					// 获得账户纪录
					InfoTrans.GetAcctrecord(mContext, null);
					// 下载提醒数据
					InfoTrans.GetRemind(mContext, null);
					// 下载私信箱数据
					InfoTrans.GetLetterRecv(mContext, null);
					// 下载发送箱数据
					InfoTrans.GetLetterSend(mContext, null);

					// 我的关注
					InfoTrans.GetFavorite(mContext, null);

					// MainActivity is started first so the card screen, when requested, sits above
					// it. finish removes the login screen from the back stack.
					Intent intent = new Intent(mContext, MainActivity.class);

					startActivity(intent);
					if(isJump){
						Intent cardIntent = new Intent(LoginActivity.this, CardStep1Activity.class);
						startActivity(cardIntent);
					}

					finish();
				} else if (-1 == icode) {
					HTToast.makeText(this, getString(R.string.str_pwd_account_error), Toast.LENGTH_SHORT).show();
				} else {
					HTToast.makeText(this, getString(R.string.str_pwd_error), Toast.LENGTH_SHORT).show();

				}

			} catch (Exception e) {
				HTToast.makeText(this, getString(R.string.str_parase_error), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Register and forget-password only build an intent. Login and background taps are handled
		// directly. The launch below swallows ActivityNotFoundException, for example when nothing
		// can open the forget-password URL.
		switch (v.getId()) {
		case R.id.loginView:
			mView.getEditAccount().clearFocus();
			mView.getEditpasswd().clearFocus();
			break;
		case R.id.login:
			BaiduStatisticsTools.getBaiduTools().onEvent("login__activity", "login__btn_submit");
			goToLogin();
			break;
		case R.id.btn_register:
			BaiduStatisticsTools.getBaiduTools().onEvent("login__activity", "login__btn_register");
			intent = new Intent(this, RegUserinfoActivity.class);
			break;
		case R.id.btn_forgetPsw:
			BaiduStatisticsTools.getBaiduTools().onEvent("login__activity", "login__btn_forget_passwords");
			Uri uri = Uri.parse(getResources().getString(R.string.url_forget_psw));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			break;

		}
		if (null != intent) {
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 登录按钮的点击
	 */
	private void goToLogin() {
		EditText editAccount = mView.getEditAccount();
		EditText editPwd = mView.getEditpasswd();
		if (null != editAccount && null != editPwd) {
			String strusername = editAccount.getText().toString().trim();
			String strpasswd = editPwd.getText().toString().trim();
			// Both fields are trimmed first, so input made only of whitespace counts as empty and
			// no request is sent.
			if (0 == strusername.length() || 0 == strpasswd.length()) {
				HTToast.makeText(this, getString(R.string.str_pwd_ueser_null), Toast.LENGTH_SHORT).show();
			} else {

				// The global user name and password digest are set before the request is sent.
				showWait(null);
				// 用户登录请求
				mGlparam.mStrPwd = CommUtil.md5(strpasswd);
				mGlparam.mStrUserName = strusername;
				InfoTrans.SendUserlogin(mContext);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Calls the application's onTerminate before the default back handling closes this screen.
		this.getApplication().onTerminate();
		super.onBackPressed();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Any focus change on a watched field scrolls the login view to the bottom.
		mView.scrollBottom();
	}

	@Override
	protected void onResume() {
		// Page start here and page end in onPause bracket each visible period of this screen for
		// the statistics tool.
		BaiduStatisticsTools.getBaiduTools().onPageStart("login__activity");

		super.onResume();
	}

	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd("login__activity");
		super.onPause();
	}
}
