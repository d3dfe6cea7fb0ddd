/*
 * Collects a new user name and password, checks them locally, then asks the server whether the
 * name is free before moving on to the phone-number step. When every check passes, onClick shows a
 * progress dialog and starts an HttpAsynTrans request with this activity as its callback.
 * getDataRtn then closes the dialog and maps the reply code either to RegPhonenumActivity or to a
 * toast. The name and password are written to the shared GlobalParam as soon as the request is
 * sent, before any reply arrives. Two other buttons open agreement pages in WebDetailActivity.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.ui.view.RegUserinfoView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import java.net.URLEncoder;

public class RegUserinfoActivity extends HtAsynBasicActivity implements RemoteProc, View.OnClickListener
{
	private static final String TAG = "RegUserinfoActivity";
	/**
	 * Holds this same instance once init has run; it is used as the dialog context and as the
	 * request's callback.
	 */
	private RegUserinfoActivity mContext;
	private RegUserinfoView mRegUserinfoView;
	private ProgressDialog mPDWait = null;
	private GlobalParam mGlparam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_userinfo);
		mRegUserinfoView = (RegUserinfoView) findViewById(R.id.reguserinfo_view);
		mGlparam = (GlobalParam) getApplication();
		init();
	}

	/**
	 * 初始化View和值
	 */
	private void init()
	{
		// If the layout does not contain the custom view, no listeners are attached and none of
		// the screen's buttons respond.
		if (mRegUserinfoView != null)
		{
			mContext = this;
			mRegUserinfoView.getBtnBack().setOnClickListener(this);
			mRegUserinfoView.getBtnUserInfoNext().setOnClickListener(this);
			mRegUserinfoView.getBtnRegProtocol().setOnClickListener(this);
			mRegUserinfoView.getBtnRegService().setOnClickListener(this);
		}
	}

	@Override
	public void getDataRtn(String strdata)
	{
		// mPDWait is still null if no request was sent from this screen; cancelling it removes the
		// wait dialog before the outcome is shown.
		if (mPDWait != null)
			mPDWait.cancel();
		// strdata must not be null, or this comparison throws. A reply other than the five codes
		// tested here falls to the last branch, which shows a generic message and logs the raw
		// reply.
		if (strdata.equals("1")) // 成功
		{
			Intent intent = new Intent(this, RegPhonenumActivity.class);
			startActivity(intent);
		} else if (strdata.equals("-998"))
		{// 网络错误
			HTToast.makeText(this, getString(R.string.str_network_error), Toast.LENGTH_SHORT).show();
		} else if (strdata.equals("0"))
		{// 用户已存在
			HTToast.makeText(this, getString(R.string.str_username_exit), Toast.LENGTH_SHORT).show();
		} else if (strdata.equals("-1"))
		{// 输入的用户名不合法或禁止
			HTToast.makeText(this, getString(R.string.str_unused_name), Toast.LENGTH_SHORT).show();
		} else if (strdata.equals("-999"))
		{// 未知错误
			HTToast.makeText(this, getString(R.string.str_unknow_error), Toast.LENGTH_SHORT).show();
		} else
		{
			HTToast.makeText(this, getString(R.string.str_username_unin), Toast.LENGTH_SHORT).show();
			Log.i(TAG, strdata);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btnuserinfonext:
		{
			BaiduStatisticsTools.getBaiduTools().onEvent("userinfo_activity", "goto_userinfo");
			// Only the name is trimmed. The password and confirmation keep any leading or trailing
			// spaces, and those spaces count toward the six-character minimum.
			String strusernm = mRegUserinfoView.getUserName().getText().toString().trim();
			String strpwd = mRegUserinfoView.getPassWords().getText().toString();
			String strconfirm = mRegUserinfoView.getEnsurePs().getText().toString();
			if (strusernm == null || strpwd == null || strconfirm == null)
				return;
			// Checks run in this order, and only the first failure is reported. For example,
			// "9abc" passes the empty and length tests but stops at the first-character test.
			if (strusernm.length() == 0)
			{
				HTToast.makeText(view.getContext(), getString(R.string.str_username_empty), Toast.LENGTH_SHORT).show();
			} else if (strusernm.length() > 20)
			{
				HTToast.makeText(view.getContext(), getString(R.string.str_username_length_error), Toast.LENGTH_SHORT)
						.show();
			} else if (strusernm.matches("^[\\D].*") == false)
			{
				HTToast.makeText(view.getContext(), getString(R.string.str_username_number_error), Toast.LENGTH_SHORT)
						.show();
			} else if (strusernm.matches("^([a-zA-Z0-9]|[_-]|\\+|[\u4e00-\u9fa5])+$") == false)
			{
				HTToast.makeText(view.getContext(), getString(R.string.str_username_error), Toast.LENGTH_SHORT).show();
			} else if (strpwd.equals(""))
			{
				HTToast.makeText(view.getContext(), getString(R.string.str_pwd_empty), Toast.LENGTH_SHORT).show();
			} else if (strpwd.length() < 6)
			{
				HTToast.makeText(view.getContext(), getString(R.string.str_pwd_short), Toast.LENGTH_SHORT).show();
			} else
			{
				// The confirmation is compared only after the password has passed its own empty
				// and length checks.
				if (!strpwd.equals(strconfirm))
				{
					Toast.makeText(view.getContext(), getString(R.string.str_pwd_again_error), Toast.LENGTH_SHORT)
							.show();
				} else
				{
					mPDWait = ProgressDialog.show(mContext, "", getString(R.string.str_waiting), true);
					HttpAsynTrans hatver = new HttpAsynTrans();
					hatver.rp = mContext;
					// The name is URL-encoded so that characters such as '+' (sent as %2B) and CJK
					// text reach the server as typed.
					hatver.execute(getString(R.string.urlhost) + getString(R.string.urlapinamecheck) + "?name="
							+ URLEncoder.encode(strusernm));
					// Stored before the server replies, so these values stay on GlobalParam even
					// when the name turns out to be taken.
					mGlparam.mStrUserName = strusernm;
					mGlparam.mStrPwd = strpwd;
				}
			}
			break;
		}
		case R.id.btnregservice:
		{
			BaiduStatisticsTools.getBaiduTools().onEvent("userinfo_activity", "goto_xieyi");
			Intent intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("turl", getString(R.string.urlhost) + getString(R.string.urlserviceagree));
			intent.putExtra("ttitle", getString(R.string.str_telbelio_protecl));
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.btnregdskxy:
		{
			BaiduStatisticsTools.getBaiduTools().onEvent("userinfo_activity", "goto_webdetail");
			Intent intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("turl", getString(R.string.urlhost) + getString(R.string.urlwtdskxy));
			intent.putExtra("ttitle", getString(R.string.str_protecl));
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.ibtitleback:
			BaiduStatisticsTools.getBaiduTools().onEvent("userinfo_activity", "back_click");
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		BaiduStatisticsTools.getBaiduTools().onPageStart("userinfo_activity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd("userinfo_activity");
		super.onPause();
	}
}
