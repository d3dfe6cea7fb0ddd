/*
 * First registration step. It checks the typed mobile number locally with CommUtil.SimpleisMobile,
 * stores it on GlobalParam, and asks the server through HttpAsynTrans to check it. The reply comes
 * back to getDataRtn, with this activity as the RemoteProc callback. "1" opens RegAgencyActivity,
 * and every other reply shows a toast.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.ui.hcontrol.Simpletitlebar;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class RegPhonenumActivity extends HtAsynBasicActivity implements RemoteProc{
	private static final String TAG = "RegPhonenumActivity";
	private RegPhonenumActivity mContext;
	
	GlobalParam glparam = null;
	
	private ProgressDialog pdwait;
	private EditText etmobilenum;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_phonenum);
		
		mContext = this;
		glparam = (GlobalParam) this.getApplication();
		etmobilenum = (EditText) findViewById(R.id.etregphonenum);
		
		Simpletitlebar titlebar =(Simpletitlebar)findViewById(R.id.regphonenumtitlebar);
		ImageButton ibback = (ImageButton)findViewById(R.id.ibtitleback);
		ibback.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				BaiduStatisticsTools.getBaiduTools().onEvent(
						"regphone_activity","back_click");
				finish();
			}
		});
		titlebar.setTitle("填写手机号");
		
		pdwait = new ProgressDialog(this);
		pdwait.setMessage("请稍等...");
		pdwait.setCancelable(false);
		pdwait.setIndeterminate(true);
		pdwait.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		Button btnnext = (Button)findViewById(R.id.btnphonenumnext);
		btnnext.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				BaiduStatisticsTools.getBaiduTools().onEvent(
						"regphone_activity","regist_phone");
				String strmobilenum = etmobilenum.getText().toString().trim();
				if(!CommUtil.SimpleisMobile(strmobilenum)){
					Toast.makeText(view.getContext(), "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
				}else{
					// Stored before the request is sent, because RegAgencyActivity builds its
					// resend and register requests from glparam.mStrMobile.
					glparam.mStrMobile = strmobilenum;
					// The dialog cannot be cancelled by the user, so it blocks input until
					// getDataRtn cancels it on any reply.
					pdwait.show();
					HttpAsynTrans hatregphone = new HttpAsynTrans();
					hatregphone.rp = RegPhonenumActivity.this.mContext;
					hatregphone.execute(getString(R.string.urlhost)+getString(R.string.urlapimobilecheck)+strmobilenum);
				}
			}
		});
		
	}
	
	@Override
	public void getDataRtn(String strdata) {
		if (pdwait!=null) {
			pdwait.cancel();
		}
		
		// "-998" and "9999" both show the network error message. An unknown reply falls back to
		// the wrong-number message and is logged.
		if (strdata.equals("1")) {
			Intent intent = new Intent(this, RegAgencyActivity.class);
			startActivity(intent);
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
	
	@Override
	protected void onResume() {
		// Paired with onPageEnd in onPause under the same page name, so each visit is counted
		// once.
		BaiduStatisticsTools.getBaiduTools().onPageStart(
				"regphone_activity");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd(
				"regphone_activity");
		super.onPause();
	}
}
