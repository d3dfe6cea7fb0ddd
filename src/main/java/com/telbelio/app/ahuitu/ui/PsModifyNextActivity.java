/*
 * Second step of changing the account password. The user first requests an SMS verification code
 * for the phone number held by SmsCodeModel, then types that code and the new password twice. Both
 * requests go through InfoTrans with this activity as the callback, and both replies arrive in
 * getDataRtn, so mReturnCode records which request was sent last. A successful code request starts
 * a countdown that keeps the send button disabled. A successful password change shows a dialog
 * whose confirm button wipes local login data and opens LoginActivity.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.manager.ActivityManager;
import com.telbelio.app.ahuitu.model.SmsCodeModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.view.PsModifyNextView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTDialog;
import com.telbelio.app.ahuitu.util.config.FileConfig;

/**
 * 	该页面是在修改密码后，填写验证码和新密码时进入的页面。
 */
public class PsModifyNextActivity extends HtAsynBasicActivity implements View.OnClickListener{

	private static final String TAG = "PsModifyNextActivity";
	/**
	 * Starting count in seconds. Given the rule in timeRunnable, the button stays disabled for 59
	 * one-second ticks.
	 */
	private static final int DEFINE_SEND_CODE_TIME = 60;
	private static final int DEFINE_SEND_CODE_TIME_INTERVAL = 1000;
	
	private int mTimeCount = DEFINE_SEND_CODE_TIME;
	private Handler mHandInterval = new Handler();

	private SmsCodeModel mModel;
	private PsModifyNextView mModifyView;
	/**
	 * True means the last request was the password change, false means an SMS code request.
	 * getDataRtn uses it to route a result of 1.
	 */
	private boolean mReturnCode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_ps_next);
		init();
	}

	private void init() {
		findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mModel = new SmsCodeModel();
		mModel.setSmsId(4);
		mModifyView = (PsModifyNextView) findViewById(R.id.modify_ps_next_view);
		mModifyView.setOnClickListener(this);
		
		// String.valueOf turns a null phone number into the text "null", which is why that literal
		// is tested. A missing number, or one of four characters or fewer, shows a dialog whose
		// button closes the screen.
		if (mModel != null && mModifyView != null) {
			String str = String.valueOf(mModel.getPhoneNum());
			HTDialog dialog = new HTDialog(this);
			if ((str.equals("null")) || (str.length()) <= 4) {
				dialog.setOnDialogListener(new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PsModifyNextActivity.this.finish();
					}
				});
				dialog.showTextDialog(getString(R.string.str_nophone), getString(R.string.str_dialog_ensure));
			} else {
				Log.d(TAG, "phone:" + str.toString());
				mModifyView.setPhoneText(str);
			}
		}
	}

	/**
	 * Checks run in this order: the code is non-empty, the two password fields match, the password
	 * has at least 6 characters. Only then is the request sent. For example, "abc12" typed twice
	 * passes the match check but fails on length 5.
	 */
	public void sendCertifyCode() {
		if ((mModifyView != null) && (mModel != null)) {
			String strCode = mModifyView.getCertifyCode().getText().toString();
			String str = ((EditText) findViewById(R.id.ps_change_write)).getText().toString();
			String strRetry = ((EditText) findViewById(R.id.ps_change_reput)).getText().toString();
			if ((strCode == null) || (strCode.length() <= 0)) {
				HTToast.makeText(this, getString(R.string.str_certify_code_null), Toast.LENGTH_LONG).show();
			} else {
				if (str.equals(strRetry)) {
					if (str.length() < 6)
						HTToast.makeText(this, getString(R.string.str_pwd_short), Toast.LENGTH_LONG).show();
					else {
						mModel.setCodeStr(strCode);
						mModel.setNewPs(str);
						mReturnCode = true;
						Log.d(TAG, mModel.packageModifyString().toString());
						InfoTrans.getPhomeNumModify(this, mModel.packageModifyString(), this);
					}
				} else{
					HTToast.makeText(this, getString(R.string.str_pwd_again_error), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	public void getCertifyCode() {
		if (mModifyView == null || mModel == null) {
			return;
		}

		// Only an 11-character number may request a code. Clearing mReturnCode makes a successful
		// reply start the countdown instead of the logout dialog.
		if (mModel.getPhoneNum().length() == 11) {
			Log.d(TAG, mModel.packageString().toString());
			mReturnCode = false;
			mModel.setSmsId(4);
			InfoTrans.postSmsCode(this, mModel.packageString(), this);
		} else {
			HTToast.makeText(this, getString(R.string.str_nophone), Toast.LENGTH_LONG).show();
		}
	}

	private Runnable timeRunnable = new Runnable() {
		
		@Override
		public void run() {
			if (mModifyView != null) {
				try {
					mTimeCount--;
					// The count drops by one on each run and the runnable reposts itself while the
					// count is above 1, so the button shows 59 down to 2. At 1 the button is
					// re-enabled and the count resets to 60 for the next request.
					if (mTimeCount > 1) {
						mHandInterval.postDelayed(this, DEFINE_SEND_CODE_TIME_INTERVAL);
						String str = mTimeCount + getString(R.string.str_send_msg_wait);
						mModifyView.getPushCode().setText(str);
					} else {
						mModifyView.getPushCode().setEnabled(true);
						mModifyView.getPushCode().setText(getString(R.string.str_send_new_msg));
						mTimeCount = DEFINE_SEND_CODE_TIME;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	public void timerButton(){
		if (mModifyView == null || mHandInterval == null || timeRunnable == null) {
			return;
		}
		
		mHandInterval.postDelayed(timeRunnable, DEFINE_SEND_CODE_TIME_INTERVAL);
		mModifyView.getPushCode().setEnabled(false);
		mModifyView.getPushCode().setText(getString(R.string.str_send_code_without_define_time));

		HTToast.makeText(this, getString(R.string.str_certify_code_success), Toast.LENGTH_LONG).show();
	}

	public void getDataRtn(String strdata) {
		Log.i("data", "recv=" + strdata);

		// "-998" is shown as a network error and is not parsed.
		if (strdata.equals("-998")) {
			HTToast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
		} else if (mModel != null) {
			mModel.parse(strdata);
			if (mModel.getResult() == 1) {
				// A successful password change returns early, so neither the server message toast
				// nor super.getDataRtn runs. A successful code request starts the countdown and
				// still shows the server message, as any other result does.
				if (mReturnCode) {
					setSubmitBtn();
					return;
				} else {
					timerButton();
				}
			}

			HTToast.makeText(this, mModel.getMsg(), Toast.LENGTH_LONG).show();
		}
		super.getDataRtn(strdata);
	}

	public void setSubmitBtn() {
		if (mModifyView != null) {
			// The confirm listener logs the user out. It clears the saved login flag and the
			// cache, deletes ahtapp1.db and resets GlobalParam. Exceptions in that reset are
			// swallowed so they cannot stop the jump to LoginActivity.
			mModifyView.onLoginDialogShow(new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							GlobalParam.gGlobalParam.saveLogin(false);
							FileConfig.deleteCacheFileWithName("");
							try {
								PsModifyNextActivity.this.deleteDatabase("ahtapp1.db");
								GlobalParam.gGlobalParam.delData();
								GlobalParam.gGlobalParam.clear();
								GlobalParam.gGlobalParam.onCreate();
							} catch (Exception e) {
							}
							ActivityManager.finishAll();
							Intent intent = new Intent(PsModifyNextActivity.this, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PsModifyNextActivity.this.startActivity(intent);
							PsModifyNextActivity.this.finish();
						}
					}, null);
		}
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		// Drops any pending tick so it cannot touch the view after destruction.
		mHandInterval.removeCallbacks(timeRunnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
	    case R.id.send_certificate_code:
	    	getCertifyCode();
			break;
			
	    case R.id.bt_modify_ps_next:
	    	sendCertifyCode();
	    	break;
		default:
			break;
	    }
	}
}
