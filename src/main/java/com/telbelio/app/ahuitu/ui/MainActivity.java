package com.telbelio.app.ahuitu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.manager.ActivityManager;
import com.telbelio.app.ahuitu.model.MainActivityModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.service.UploadIntentService;
import com.telbelio.app.ahuitu.service.intence.AsynInterface;
import com.telbelio.app.ahuitu.ui.view.MainView;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

/**
 * 已经登录后的主界面.
 */
public class MainActivity extends HtAsynBasicActivity implements View.OnClickListener, AsynInterface,
		ViewPager.OnPageChangeListener {
	// 未指定要选中的页面
	private static final int PAGE_NO_CHOOSE = -1;
	private MainView mMainView;
	private MainActivityModel mModel;

	private int mIndex = 0;
	private boolean isReset = true;

	public static MainActivity mMactivity;
	// 第二代界面的未读数，退出登录时清零
	public static int unreadCount;
	public MainActivityModel getModel() {
		if (mModel == null) {
			mModel = new MainActivityModel();
		}
		return mModel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityManager.finishAll();
		super.onCreate(savedInstanceState);
		GlobalParam.gGlobalParam.mMainActivity = this;
		mMactivity = this;
		setContentView(R.layout.activity_main);
		mMainView = (MainView) findViewById(R.id.main_view);
		mModel = new MainActivityModel();
		init();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("telbelio.action.APPWIDGET_UPDATE");
		registerReceiver(mReceiver, filter);
		// 第二代界面退出登录或会话失效时带 launcher_login 回到这里：清除登录，打开登录页并显示 key_string
		if (getIntent().getBooleanExtra("launcher_login", false)) {
			GlobalParam.gGlobalParam.saveLogin(false);
			startActivity(new Intent(this, LoginActivity.class).putExtra("key_string", getIntent().getStringExtra("key_string")));
		}
	}

	public void init() {
		if (null != mMainView) {
			mMainView.init();
			mMainView.setOnClickListener(this);
			mMainView.setAdapter(getSupportFragmentManager());
			mMainView.getViewPager().addOnPageChangeListener(this);

			Intent mIntent = getIntent();
			if (null != mModel) {
				if (null != mIntent) {
					mModel.parseIntent(mIntent);
					Log.d("set-intent", "intent");
				}
				if (mModel.getPageSelection() != PAGE_NO_CHOOSE) {
					mMainView.getViewPager().setCurrentItem(mModel.getPageSelection(), false);
				}
			}

		}

	}

	// 设置当前选中的Tab
	private void inCurrentSel(int index) {
		mMainView.setBtnMode(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_icon_index:
			BaiduStatisticsTools.getBaiduTools().onEvent("main_activity_activity","main_activity_index");
			mIndex = MainView.SEL_BUTTON_INDEX_FLAG;
			mMainView.getViewPager().setCurrentItem(MainView.SEL_BUTTON_INDEX_FLAG, false);
			break;

		case R.id.button_icon_news:
			BaiduStatisticsTools.getBaiduTools().onEvent("main_activity_activity","main_activity_news");
			mIndex = MainView.SEL_BUTTON_NEWS_FLAG;
			mMainView.getViewPager().setCurrentItem(MainView.SEL_BUTTON_NEWS_FLAG, false);
			break;
		case R.id.button_icon_upload:
			BaiduStatisticsTools.getBaiduTools().onEvent(
					"main_activity_activity","main_activity_upload");
			mIndex  = PAGE_NO_CHOOSE;
			Intent intent = new Intent(this, AlbumContentsActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.button_icon_pic:
			init();
			mIndex = MainView.SEL_BUTTON_WORKS_FLAG;
			BaiduStatisticsTools.getBaiduTools().onEvent("main_activity_activity","main_activity_workers");
			mMainView.getViewPager().setCurrentItem(MainView.SEL_BUTTON_WORKS_FLAG, false);
			break;
		case R.id.button_icon_accounts:
			BaiduStatisticsTools.getBaiduTools().onEvent("main_activity_activity","main_activity_account");
			mIndex = MainView.SEL_BUTTON_ACCOUNT_FLAG;
			mMainView.getViewPager().setCurrentItem(MainView.SEL_BUTTON_ACCOUNT_FLAG, false);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		isReset = true;
		if(resultCode == RESULT_OK){
			isReset = false;
		}
		if(100 == resultCode){
			UploadIntentService.startUpload(this, null,null);
			this.runOnUiThread(new Runnable() {
				public void run() {
					mMainView.getViewPager().setCurrentItem(MainView.SEL_BUTTON_WORKS_FLAG,false);
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		inCurrentSel(position);
	}

	@Override
	public void startAsyn() {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public MainView getMainView() {
		return mMainView;
	}

	// 第二代界面的未读私信、消息数，以及已计入的消息总数
	public static int unreadLetterCount;
	public static int unreadMessageCount;
	public static int totalMessageCount;

	/**
	 * 带 launcher_login 启动（退出登录或会话失效回到主界面）时为 true
	 */
	public boolean isLaunchedFromLogin() {
		return getIntent().getBooleanExtra("launcher_login", false);
	}

	public void setMainView(MainView mMainView) {
		this.mMainView = mMainView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isExit = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaiduStatisticsTools.getBaiduTools().onEvent("main_activity_activity","main_activity_bt_back");
			moveTaskToBack(isExit);
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}

	public void parse() {
		if (null != mModel) {
			mModel.parse();
			this.runOnUiThread(new Runnable() {
				@Override
				public synchronized void run() {
					if (mModel.getMsgCount() > 0) {
						mMainView.showWarnDot(String.valueOf(mModel.getMsgCount()));
					} else {
						mMainView.hideWarnDot();
					}
				}
			});
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		GlobalParam.gGlobalParam.mMainActivity = null;
	}

	@Override
	protected void onResume() {
		try {
		BaiduStatisticsTools.getBaiduTools().onPageStart("main_activity_activity");
		parse();
		InfoTrans.GetUserInfo(this, this);
		if(mIndex == MainView.SEL_BUTTON_WORKS_FLAG && isReset && mMainView != null){
			init();
			mMainView.getViewPager().setCurrentItem(MainView.SEL_BUTTON_WORKS_FLAG,false);
		}
		}catch(NullPointerException e){}
		super.onResume();
	}
	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd("main_activity_activity");
		super.onPause();
	}


	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("telbelio.action.APPWIDGET_UPDATE")) {
				parse();
			}
		}
	};

	/** 作品页(ui.showreel.ShowreelFragment)编辑时隐藏、退出编辑时显示底部按钮 */
	public void setTabsVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		mMainView.getIndexBtn().setVisibility(visibility);
		mMainView.getNewsBtn().setVisibility(visibility);
		mMainView.getUploadBtn().setVisibility(visibility);
		mMainView.getWorkBtn().setVisibility(visibility);
		mMainView.getAccountBtn().setVisibility(visibility);
	}
}
