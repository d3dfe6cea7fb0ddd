/*
 * Shows the user's trade records as a pull-to-refresh list split into tabs, and opens a detail
 * page for a tapped row. Records are requested through InfoTrans.GetTraderecord on creation, on
 * pull-down, and from startAsyn, the AsynInterface callback this activity registers with
 * setAsynListener. Each redraw runs mModel.parse with the shared tab index mItabsel and then
 * swapCursor, whether a tab change, a reply in getDataRtn, a pull-down reply or a handler message
 * triggers it. A tapped row fills an HTML template from assets with that row's fields and hands it
 * to InnerWebActivity.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.model.TradeRecordModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.service.intence.AsynInterface;
import com.telbelio.app.ahuitu.ui.view.TradeRecordView;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.log.Log;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class TradeRecordActivity extends HtAsynBasicActivity implements AsynInterface {

	private TradeRecordModel mModel;
	/**
	 * Value handed to setAsynFreq for the repeated record requests.
	 */
	private static final int ASYN_TIME = 10;

	private TradeRecordView mTRView;
	/**
	 * Points at this activity so the anonymous listeners can use it as the Context for reading
	 * assets and building intents.
	 */
	private TradeRecordActivity mTra;

	/**
	 * Index of the selected tab; it starts at 0 and is the argument of every mModel.parse call.
	 */
	private int mItabsel;

	private Handler mDelayHandler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showWait(getString(R.string.str_waiting));
		hideWait();
		setContentView(R.layout.activity_trade_record);
		mItabsel = 0;

		mTRView = (TradeRecordView) findViewById(R.id.tradview);
		mModel = new TradeRecordModel();
		// The list is first filled from whatever the model parses for tab 0, before the record
		// request started on the next line has replied.
		mModel.parse(mItabsel);
		InfoTrans.GetTraderecord(this, this);

		mTRView.swapCursor(mModel);

		mTRView.getIBBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 添加百度统计事件，个数
				BaiduStatisticsTools.getBaiduTools().onEvent(
						"trade_rcording_activity", "back_click");
				finish();
			}
		});
		mTra = this;

		mTRView.getLVRecord().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is skipped and position n reads item n - 1, so position 3
						// shows item 2; a position equal to the list size is skipped too.
						if (mModel != null
								&& position > 0
								&& position != mModel.getItemsList().size()) {
							// 得到item数据
							final TradeRecordModel.TradeListItem item = mModel
									.getItemsList().get(
											position - 1);
							Log.d("position", String.valueOf(position));
							if (item != null) {
								String strdate = item.getStrdate();
								String strimgurl = item.getStrimgurl();
								String strname = item.getStrname();
								String tradeno = item.getTradeno();
								String buyname = item.getBuyname();
								String pictext = item.getPictext();
								String piccode = item.getPiccode();
								String sellname = item.getSellname();
								int iflag = item.getIflag();
								long lprice = item.getLprice();

								// The status markup depends on iflag: -1 is failed, 0 in progress,
								// 1 succeeded, and any other value paused; only failed and paused
								// get the trading_pause class.
								String strhtml = FileUtil.getFromAssets(mTra,"html/tradingdetail.html");
								String strtradestate;
								if (iflag == -1) {
									strtradestate = "<span class='trading_pause'>交易失败</span>";
								} else if (iflag == 0) {
									strtradestate = "<span>交易中</span>";
								} else if (iflag == 1) {
									strtradestate = "<span>交易成功</span>";
								} else {
									strtradestate = "<span class='trading_pause'>交易暂停</span>";
								}

								// String.replace swaps every occurrence of a placeholder. Text
								// fields are HTML-escaped, but the status span goes in raw because
								// it is markup, and the price goes in as its decimal digits, so
								// 1500 becomes "1500".
								strhtml = strhtml.replace("{tradestate}",
										strtradestate);
								strhtml = strhtml
										.replace("{tradeno}", TextUtils.htmlEncode(tradeno));
								strhtml = strhtml.replace("{price}",
										String.valueOf(lprice));
								strhtml = strhtml.replace("{buyername}",
										TextUtils.htmlEncode(buyname));
								strhtml = strhtml.replace("{buytime}",
										TextUtils.htmlEncode(strdate));
								strhtml = strhtml.replace("{picname}",
										TextUtils.htmlEncode(strname));
								strhtml = strhtml.replace("{picext}",
										TextUtils.htmlEncode(pictext));
								strhtml = strhtml.replace("{piccode}",
										TextUtils.htmlEncode(piccode));
								strhtml = strhtml.replace("{sellname}",
										TextUtils.htmlEncode(sellname));
								strhtml = strhtml.replace("{imgurl}",
										TextUtils.htmlEncode("http://" + strimgurl));
								Intent mainIntent = new Intent(
										mTra,
										InnerWebActivity.class);
								mainIntent.putExtra("flag",
										String.valueOf(iflag));
								mainIntent.putExtra("htmlstring",
										strhtml);
								mainIntent.putExtra("ttitle",
										"交易详情");
								startActivity(mainIntent);
								// 添加百度统计事件，个数
								BaiduStatisticsTools.getBaiduTools().onEvent("trade_rcording_activity",
										"tab_click");
							}
						}

					}
				});

		mTRView.getLVRecord().setOnRefreshListener(
				new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						InfoTrans.GetTraderecord(TradeRecordActivity.this,
								new RemoteProc() {
									@Override
									public void getDataRtn(String strdata) {
										Log.d("strdata",
												String.valueOf(strdata));
										// The reply updates the list only while the pull-down
										// indicator is still showing; refreshCompete and hideWait
										// run only in that case.
										if (mTRView
												.getLVRecord()
												.isRefreshing()) {
											mModel.parse(mItabsel);
											mTRView.swapCursor(mModel);
											mTRView.refreshCompete();
											hideWait();
										}
									}

									@Override
									public void commremid(int istate) {
									}

								});
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

				});

		mTRView.getTabLayout().setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				Log.i("onTabSelected", "onTabSelected:" + tab.getPosition());
				// A tab change re-parses the model for the new index; the analytics event name
				// ends with the tab position, so the third tab logs tab_click2.
				mItabsel = tab.getPosition();
				mModel.parse(mItabsel);
				mTRView.swapCursor(mModel);
				// 添加百度统计事件，个数
				BaiduStatisticsTools.getBaiduTools().onEvent(
						"trade_rcording_activity",
						"tab_click" + tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		setAsynFreq(ASYN_TIME);
		setAsynListener(this);
		// Gives the base class the handler defined below; field initializers run when the activity
		// is constructed, so the handler is already set here even though it is declared later.
		setHandler(mHandler);

	}

	@Override
	public void getDataRtn(String strdata) {
		// Redraws the list 200 ms after each reply, then passes the same data on to the base
		// class's getDataRtn.
		if (mModel != null && mTRView != null && mHandler != null) {
			mDelayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mModel.parse(mItabsel);
					mTRView.swapCursor(mModel);
				}
			}, 200);
		}
		super.getDataRtn(strdata);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// MESSAGE_DATA_REFLASH_SUC re-parses the current tab and redraws the list.
			case MESSAGE_DATA_REFLASH_SUC: {
				mModel.parse(mItabsel);
				mTRView.swapCursor(mModel);
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void startAsyn() {
		// 获取交易记录
		InfoTrans.GetTraderecord(this, this);

	}
	@Override
	protected void onResume() {
		BaiduStatisticsTools.getBaiduTools().onPageStart("trade_rcording_activity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd("trade_rcording_activity");
		super.onPause();
	}
}
