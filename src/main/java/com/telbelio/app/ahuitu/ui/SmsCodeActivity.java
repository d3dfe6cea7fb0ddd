/*
 * Handles SMS code verification. The model reads the phone number, the target URL and a base
 * payload from the intent. Submitting posts that payload plus a verifyCode field. A Runnable
 * re-posts itself on mHandler every second, lowers mDelayTime while it is non-negative, and
 * messages the handler to refresh the countdown. The Runnable is removed in onPause, and onResume
 * subtracts the whole seconds spent away. Resend and submit replies share getDataRtn, which
 * finishes with INTENT_RESULT_OK only for a result of 1 whose message differs from the str_sms_suc
 * text.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.SmsCodeModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.view.SmsCodeView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTDialog;
import com.telbelio.app.ahuitu.util.GeneralUtil;

public class SmsCodeActivity extends HtAsynBasicActivity implements View.OnClickListener 
{	
	/**日志标记 - SmsCodeActivity **/
	private static final String TAG = "SmsCodeActivity ";
	
	/**移动端的短信验证码，Json数据，origin_json- SmsCodeActivity **/
	public static final String INTENT_DATA_JSON = "origin_json";
	/**移动端的短信验证码发送URL,origin_url- SmsCodeActivity **/
	public static final String INTENT_CODE_URL = "origin_url";
	/**移动端短信的ID,origin_sms_id- SmsCodeActivity **/
	public static final String INTENT_SMS_ID = "origin_sms_id";
	
	/**短信Activity返回 为成功的变量,resultCode- SmsCodeActivity **/
	public static final int INTENT_RESULT_OK = 1000;
	/**短信Activity返回 为失败的变量,resultCode- SmsCodeActivity **/
	public static final int INTENT_RESULT_FAIL = 10;
	
	/**MESSAGE的传递信息常量:*秒 变化显示一次，handler.MESSAGE=10- SmsCodeActivity**/
	public static final int MESSAGE_FRESH_VIEW = 10;
	/**发送信息到HANDLER,post 发送自己时的变化时间:1000（1秒) - SmsCodeActivity**/
	public static final int HANDLER_POST_DELAY = 1000;
	
	/**对应View变量,短信验证码的View - SmsCodeActivity**/
	private SmsCodeView mView;
	/**对应Model变量,短信验证码的Model - SmsCodeActivity**/
	private SmsCodeModel mModel;
	
	/**数据：记录最后一次onPause 的时间点 - SmsCodeActivity**/
	private long mPauseTime=0;
	/**数据：秒数，小于0的将不显示 - SmsCodeActivity**/
	private int mDelayTime=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.layout_smscode);		
		mView=(SmsCodeView)findViewById(R.id.sms_code_view);
		mView.setClickListener(this);
		mModel=new SmsCodeModel();
		mModel.packageString();
		mModel.parseIntent(getIntent());
		// When the number fails the check, a dialog is shown and its button closes the screen; the
		// timer is still started below.
		if(GeneralUtil.checkMobilePhonenumber(mModel.getMobilePhone()))
			mView.setPhoneText(mModel.getMobilePhone());
		else 
		{
			HTDialog dialog=new HTDialog(this);
			dialog.showBasedDialog(getString(R.string.str_dialog_title), getString(R.string.str_nophone), new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					finish();
				}
			} );			
		}
		// Starts the one-second loop. onResume removes any pending copy before posting again, so
		// only one copy runs.
		mHandler.postDelayed(sRunnable, HANDLER_POST_DELAY);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		mHandler.removeCallbacks(sRunnable);
		mPauseTime=System.currentTimeMillis();
	}
	
	@Override
	protected void onDestroy() 
	{
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		//计算两次Activity切换耗费的时间
		mPauseTime=System.currentTimeMillis()-mPauseTime;
		mDelayTime-=mPauseTime/1000;
		mHandler.removeCallbacks(sRunnable);
		mHandler.postDelayed(sRunnable, HANDLER_POST_DELAY);
	}
	/**
	 * 数据绑定模块，从网络返回的数据，写入到本地的Model
	 */
	@Override
	public void getDataRtn(String strdata) 
	{
		Log.d("data",strdata.toString());
		// "-998" means the request failed; any other reply is parsed by the model.
		if(strdata.equals("-998"))
		{
			HTToast.makeText(this, getString(R.string.str_net_error),Toast.LENGTH_SHORT).show();
		}
		else
		{
			mModel.parse(strdata);
			HTToast.makeText(this, mModel.getMsg(),Toast.LENGTH_LONG).show();
			if(mModel.getResult()==1)
			{
				// A result of 1 with exactly the str_sms_suc message keeps the screen open; result
				// 1 with any other message reports success to the caller and closes.
				if(!getString(R.string.str_sms_suc).equals(mModel.getMsg()))
				{
					setResult(INTENT_RESULT_OK);
					finish();
				}
			}
			else
			{
				// A failed reply sets the counter to 0, so the next tick moves it to -1 and resend
				// becomes available again.
				mDelayTime=0;
			}
		}	
	}
	
	/**
	 * Handler对象,为了触发计时功能的主循环而建立的Handler，收到消息时刷新倒计时显示
	 */
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
		
			switch(msg.what)
			{
			case MESSAGE_FRESH_VIEW:			
			{			
				mView.setDelayTime(mDelayTime);
			}
	
			}	
			
			super.handleMessage(msg);
		}	
	};
	
	
	/**
	 * 主循环的线程，每秒将倒计时减一并通知刷新显示
	 */
	private Runnable sRunnable=new Runnable() 
	{
		@Override
		public void run() 
		{
			// The counter stops at -1. Starting from 60, it reaches -1 after 61 ticks, and only
			// then does btn_resend accept another request.
			if(mDelayTime>=0)
				--mDelayTime;
			// Re-posting before the refresh message keeps the loop running; it stops only through
			// the removals in onPause and onDestroy.
			mHandler.postDelayed(this, HANDLER_POST_DELAY);
			mHandler.sendEmptyMessage(MESSAGE_FRESH_VIEW);
		}
	};
	
	/**
	 * 打包后，将本地的数据转换为字符串
	 * @return Post 字符串
	 */
	public String pakeageString()
	{
		if(mModel!=null&&mView!=null)
		{
			// Example: base payload "a=1" and typed code "1234" give "a=1&verifyCode=1234"; the
			// code is appended as typed, without URL encoding.
			StringBuffer strBuf=new StringBuffer();
			strBuf.append(mModel.getOriginString()).append("&").
			append("verifyCode").append("=").append(mView.getSmsCode());
			Log.d(TAG, strBuf.toString());
			return strBuf.toString();
		}
		return "";
	}
	
	/**
	 * 点击事件的整理
	 */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btnphonenumnext:
		{
			String str=pakeageString();
			// pakeageString returns "" when the model or view is missing, so nothing is posted in
			// that case.
			if(str!=null&&str.length()>0)
			{
				InfoTrans.postSmsBody(mModel.getOriginURL(), str, this);
			}
		}
			break;
		case R.id.btn_resend:
		{
			// Resend is ignored while a countdown is running; sending restarts the countdown at 60
			// seconds.
			if(mDelayTime<0)
			{
				InfoTrans.postSmsCode(this, mModel.packageString(), this);
				mDelayTime=60;			
			}
		}
			break;
		case R.id.ibtitleback:
		{
			finish();
		}
			break;
		}		
	}
}
