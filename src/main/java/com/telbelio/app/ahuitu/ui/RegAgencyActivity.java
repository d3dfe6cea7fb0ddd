/*
 * Second registration step: the user enters the SMS verification code, and the account is created
 * from that code plus the user name, mobile number and password kept on GlobalParam. The screen
 * can also resend the code. Both requests go through HttpAsynTrans with this activity as the
 * RemoteProc callback, so isregister records which request is in flight and selects the table that
 * turns the reply into a toast. A 60-second countdown keeps the resend button disabled. It starts
 * as soon as the screen opens and, after a pause, subtracts the time spent away.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.ui.hcontrol.Simpletitlebar;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class RegAgencyActivity extends HtAsynBasicActivity implements RemoteProc{
	private static final String TAG = "RegAgencyActivity";
	private RegAgencyActivity mContext;
	/**
	 * Set to true by the next button and to false by resend. getDataRtn reads it to choose its
	 * reply table.
	 */
	private boolean isregister = false;//判断发送验证码或注册
	
	GlobalParam glparam = null;
	
	private ProgressDialog pdwait;
	private EditText etagency;
	private Button btnresend;
	
	private int itimeinterval = 1000;
	private int itcount = 60;
	/**
	 * Time of the last onPause. It is set when the activity is constructed, so the first onResume
	 * after onCreate subtracts almost nothing.
	 */
	private long mDelayTime = System.currentTimeMillis();
	private Handler handinterval = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_agency);
		
		mContext = this;
		glparam = (GlobalParam) this.getApplication();
		etagency = (EditText) findViewById(R.id.etregcode);
				
		Simpletitlebar titlebar =(Simpletitlebar)findViewById(R.id.regagencytitlebar);
		ImageButton ibback = (ImageButton)findViewById(R.id.ibtitleback);
		ibback.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					BaiduStatisticsTools.getBaiduTools().onEvent(
							"regagcy_activity","back_click");
					finish();
				}
			});
		pdwait = new ProgressDialog(this);
		pdwait.setMessage("请稍等...");
		pdwait.setCancelable(false);
		pdwait.setIndeterminate(true);
		pdwait.setProgressStyle(ProgressDialog.STYLE_SPINNER);		
		
		titlebar.setTitle("填写验证码");
		
		btnresend = (Button)findViewById(R.id.btncoderesend);
		// Disabled from the start because the countdown posted at the end of onCreate covers the
		// code requested by the previous screen.
		btnresend.setEnabled(false);
		
		Button btnnext = (Button)findViewById(R.id.btnagencynext);
		btnnext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				BaiduStatisticsTools.getBaiduTools().onEvent(
						"regagcy_activity","input_code");
				String stragency = etagency.getText().toString().trim();
				if (stragency.length()==0) {
					Toast.makeText(view.getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				}else{
					isregister = true;
					pdwait.show();
					HttpAsynTrans hatregphone = new HttpAsynTrans();
					hatregphone.rp = RegAgencyActivity.this.mContext;
					// Every parameter goes through encodeParam, so characters such as spaces, '&'
					// or non-ASCII text in the name, password or code cannot break the query
					// string.
					hatregphone.execute(getString(R.string.urlhost)+
							getString(R.string.urlapipregister)+
							"username="+encodeParam(glparam.mStrUserName)+"&mobile="+encodeParam(glparam.mStrMobile)+
							"&pwd="+encodeParam(glparam.mStrPwd)+"&code="+encodeParam(stragency));

				}
			}
		});
		
		btnresend.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				BaiduStatisticsTools.getBaiduTools().onEvent(
						"regagcy_activity","resend");
				// The countdown restarts before the request goes out, so the button stays disabled
				// whatever the reply is.
				handinterval.postDelayed(timerunnable, itimeinterval);
				btnresend.setEnabled(false);
				btnresend.setText("60秒后重新发送");
				isregister = false;
				pdwait.show();
				HttpAsynTrans hatregphone = new HttpAsynTrans();
				hatregphone.rp = RegAgencyActivity.this.mContext;
				hatregphone.execute(getString(R.string.urlhost)+getString(R.string.urlapimobilecheck)+encodeParam(glparam.mStrMobile));
			}
		});
        handinterval.postDelayed(timerunnable, itimeinterval);
	}

	/**
	 * String.valueOf turns a null field into the text "null" before encoding. Java platforms must
	 * support UTF-8, so the checked exception is rethrown unchecked.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	private Runnable timerunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				itcount--;
				// The runnable reposts itself while the count is above 1, so the button shows 59
				// down to 2. At 1 it re-enables resend and resets the count to 60.
				if (itcount>1) {
					handinterval.postDelayed(this, itimeinterval);
					String strbtntext = itcount+"秒后重新发送";
					btnresend.setText(strbtntext);
				}else{
					btnresend.setEnabled(true);
					btnresend.setText("重新发送");
					itcount = 60;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void getDataRtn(String strdata) {
		if (pdwait!=null) {
			pdwait.cancel();
		}
		
		if(isregister){
			// When registering, "1" opens RegSuccessActivity, "-998" and "9999" both mean a
			// network error, and each negative code has its own message. Any other reply gets a
			// user-name message and is logged.
			if (strdata.equals("1")) {
				Intent intent = new Intent(this, RegSuccessActivity.class);
				startActivity(intent);
			}else if(strdata.equals("-998")||strdata.equals("9999")){
				Toast.makeText(this, "网络异常，请检查", Toast.LENGTH_SHORT).show();
			}else if(strdata.equals("-1")){
				Toast.makeText(this, "验证码错误！", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-2")) {
				Toast.makeText(this, "验证信息不存在，请重新获取验证码！", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-3")) {
				Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-4")) {
				Toast.makeText(this, "用户名不允许数字开头!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-5")) {
				Toast.makeText(this, "用户名不符合要求!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-6")) {
				Toast.makeText(this, "此用户名不允许使用!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-7")) {
				Toast.makeText(this, "用户名已存在!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-8")) {
				Toast.makeText(this, "该手机号码已被使用!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-9")) {
				Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-10")) {
				Toast.makeText(this, "密码长度需大于等于6!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-999")) {
				Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, "此用户名不符合要求!", Toast.LENGTH_SHORT).show();
				Log.i(TAG, strdata);
			}
			
		}else{			
			// For a resend, "1" needs no message because the countdown is already running. An
			// unknown reply shows the phone-number message and is logged.
			if (strdata.equals("1")) {
			}else if (strdata.equals("-998")) {
			Toast.makeText(this, "网络异常，请检查", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-4")) {
				Toast.makeText(this, "该手机号码已被使用！", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-2")) {
				Toast.makeText(this, "请一分钟后重新获取验证码！", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("-1")) {
				Toast.makeText(this, "发送失败请联系管理员!", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("9999")) {
				Toast.makeText(this, "网络异常，请检查", Toast.LENGTH_SHORT).show();
			}else if (strdata.equals("9998")) {
				Toast.makeText(this, "发送失败请重试!", Toast.LENGTH_SHORT).show();
			}
			else if (strdata.equals("-999")) {
				Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
				Log.i(TAG, strdata);
			}
		}
	}
	
	@Override
	protected void onResume() {
		BaiduStatisticsTools.getBaiduTools().onPageStart(
				"regagcy_activity");
		super.onResume();
		if (!btnresend.isEnabled()) {
			// Subtracts the whole seconds spent paused, using integer division. Example: paused at
			// 40 and resumed after 15.5 s gives 40 - 15500/1000 = 25, so the next tick shows 24.
			// If the count was 10 and 30 s passed, it becomes -20, and the next tick re-enables
			// the button and resets the count to 60.
			itcount = (int)(itcount-(System.currentTimeMillis() - mDelayTime)/1000);
			// onCreate has already posted a tick before the first onResume. Removing it first
			// keeps one tick chain, so the count falls by one per second.
			handinterval.removeCallbacks(timerunnable);
			handinterval.postDelayed(timerunnable, itimeinterval);
		}
	}
	
	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd(
				"regagcy_activity");
		// Records when the countdown was halted so onResume can catch up.
		mDelayTime = System.currentTimeMillis();
		handinterval.removeCallbacks(timerunnable);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		handinterval.removeCallbacks(timerunnable);
		super.onDestroy();
	}
}
