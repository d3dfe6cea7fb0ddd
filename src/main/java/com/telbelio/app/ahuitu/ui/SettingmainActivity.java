/*
 * Drives the system settings screen. Three entries open other activities through
 * startActivityForResult, the back button closes the screen, and logout asks for confirmation
 * before wiping local state. On confirmation, the handler deletes the app's databases folder and
 * web cache and clears the auto-login flag and saved login. It also resets GlobalParam and empties
 * the cached account JSON. It then finishes every tracked activity and starts LoginActivity in a
 * new task. A RESULT_OK coming back from any launched screen shows the feedback toast.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.manager.ActivityManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.ui.view.SystemSettingView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.config.FileConfig;
import com.telbelio.app.ahuitu.util.log.Log;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import java.io.File;

/**
 * 系统设置页的界面逻辑
 */
public class SettingmainActivity extends HtAsynBasicActivity implements View.OnClickListener
{
	/** 指向数据的库文件 **/
    private static final String DATA_FILE_PATH="/databases";
    
    /** 系统设置页面界面View **/
	private SystemSettingView mSettingView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingmain);

		mSettingView = (SystemSettingView) findViewById(R.id.setting_view);

		mSettingView.setOnClickListener(this);
		mSettingView.setVersion(ApplicationManager.getAppVersionName(this));
		setAsynFreq(1000);
	}

	@Override
	public void onClick(View view)
	{
		// Stays null for ids not listed below. The logout and back cases return early, so
		// goToActivity only ever sees an intent built here or null.
		Intent intent = null;
		switch (view.getId())
		{
		// 应用设置点击事件
		case R.id.llappsetting:
			BaiduStatisticsTools.getBaiduTools().onEvent("setting_activity", "setting_view_click");
			intent = new Intent(this, AppSettingActivity.class);
			break;

		// 意见反馈点击事件
		case R.id.llfeedback:
			BaiduStatisticsTools.getBaiduTools().onEvent("setting_activity", "feedback_click");
			intent = new Intent(this, FeedbackActivity.class);
			break;

		// 关于点击事件
		case R.id.llabout:
			BaiduStatisticsTools.getBaiduTools().onEvent("setting_activity", "about_view_click");
			String strurl = getString(R.string.urlhost) + getString(R.string.urlabout);
			intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("turl", strurl);
			intent.putExtra("ttitle", getString(R.string.str_aboutus));
			break;

		// 退出点击事件
		case R.id.lllogout:
			BaiduStatisticsTools.getBaiduTools().onEvent("setting_activity", "logout_click");
			mSettingView.onLoginDialogShow(new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The parent of the cache directory is the app's data directory. For example,
					// /data/data/<pkg>/cache gives /data/data/<pkg>/databases.
					String path = getCacheDir().getParent() + DATA_FILE_PATH;
					boolean is=FileConfig.deleteCacheFileWithName(path);
					Log.i("setting", path +" delete"+is);
					// The in-memory flag is cleared and saveLogin(false) is called, so the session
					// just ended is not resumed automatically.
					GlobalParam.gGlobalParam.isBAutoLogin = false;
					GlobalParam.gGlobalParam.saveLogin(false);
					FileConfig.deleteCacheFileWithName("");
					// Exceptions are swallowed. A failure at any step skips the rest of this
					// block, but logout still continues. Local data is deleted before GlobalParam
					// is cleared and re-run through onCreate.
					try
					{
						// 删除缓存文件
						FileUtil.deleteDirectory(FileUtil.getWWWpath());
						deleteDatabase("ahtapp1.db");
						GlobalParam.gGlobalParam.delData();
						GlobalParam.gGlobalParam.clear();
						GlobalParam.gGlobalParam.onCreate();
					} catch (Exception e)
					{}
					// Outside the try, so the cached account file is emptied even if a step above
					// failed.
					GeneralUtil.writeStringCache(new File(AccountMoneyActivity.JSON_CACHED_PATH), "");

					// Every tracked activity is finished before the login screen starts. NEW_TASK
					// is set because the existing task is being torn down.
					ActivityManager.finishAll();
					Intent intent = new Intent(SettingmainActivity.this, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			}, null);
			// Returns instead of breaking, so goToActivity is not reached for this case.
			return;

		// 返回点击事件
		case R.id.ibtitleback:
			BaiduStatisticsTools.getBaiduTools().onEvent("setting_activity", "back_click");
			finish();
			return;
		}
		goToActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every launch from this screen uses request code 1, so any screen that returns RESULT_OK
		// triggers this toast.
		if (resultCode == RESULT_OK)
		{
			HTToast.makeText(this, getString(R.string.str_feedback_warn), Toast.LENGTH_LONG).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 跳转到指定的Activity
	 * 
	 * @param intent 待跳转的Intent
	 */
	private void goToActivity(Intent intent)
	{
		if (null != intent)
		{
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onResume() {
		BaiduStatisticsTools.getBaiduTools().onPageStart("setting_activity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd("setting_activity");
		super.onPause();
	}
}
