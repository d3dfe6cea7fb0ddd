/*
 * Shows the user's account balance, income and expense records and bound bank card, and decides
 * whether a withdrawal may start. On create it first renders the JSON cached at JSON_CACHED_PATH,
 * then requests bank info; the reply reaches getDataRtn, which parses it, caches it and binds it
 * to the bank section. startAsyn runs from onCreate and from every onResume, and fetches the
 * balance and the records. After each record fetch the loader's cursor is requeried so the list
 * re-reads its rows. All callbacks share mAMModel and mAMView, and onCreate sets both before
 * sending any request.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.model.AccountMoneyModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.service.intence.AsynInterface;
import com.telbelio.app.ahuitu.ui.hcontrol.SegmentView;
import com.telbelio.app.ahuitu.ui.view.AccountMoneyView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTDialog;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import java.io.File;
import java.util.Calendar;

public class AccountMoneyActivity extends HtAsynBasicActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, AsynInterface, View.OnClickListener {

	/**
	 * View that owns the balance, bank, segment and record widgets; every callback draws through
	 * it.
	 */
	private AccountMoneyView mAMView;
	private AccountMoneyModel mAMModel;
	/**
	 * Cursor last delivered by the loader, kept so that network callbacks can requery it; it stays
	 * null until the first load finishes, and each callback checks for that.
	 */
	private Cursor mCursor;
	private static final String TAG= " AccountMoneyActivity";
	/**缓存数据的文件路径*/
	public static final String JSON_CACHED_PATH = ApplicationManager
			.getCachedPath() + "/acount";
	/**银行卡审核通过状态码*/
	public static final String TYPE_CARD_PASSED = "4";
	public static final String TYPE_CARD_PASSING = "12";

	/**允许提现的日期（Calendar.DAY_OF_WEEK的值）*/
	private static final String DATA_TIME ="4";
	/**
	 * Handed to setAsynFreq in onCreate, together with this activity as listener and mHandler as
	 * handler.
	 */
	private  static final  int ASYN_TIME = 5;

	/**
	 * Created with the activity on the main thread, so parse() for MESSAGE_DATA_REFLASH_SUC runs there. Other
	 * message codes are ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_DATA_REFLASH_SUC:
					parse();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		// Each return to the screen refetches the balance, the records and the bank info; on first
		// launch this repeats the requests already sent from onCreate.
		startAsyn();
		InfoTrans.postAccountBankInfor(this, this);
        BaiduStatisticsTools.getBaiduTools().onPageStart("account_money_page");
		super.onResume();
	}

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("account_money_page");
        super.onPause();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_money);

		mAMView =  (AccountMoneyView)findViewById(R.id.amview);
		mAMModel =  new AccountMoneyModel();
		/*获取银行卡信息*/
		InfoTrans.postAccountBankInfor(this,this);
		// The model is parsed once with null, then with the string the last getDataRtn cached, so
		// the view starts from the last saved server reply before any new reply arrives.
		mAMModel.parse(null);
		/*获取缓存信息*/
		String info = GeneralUtil.readStringCache(new File(JSON_CACHED_PATH));
		mAMModel.parse(info);
		mAMView.setModel(mAMModel);
		// Fills the bank section from the same model; getDataRtn calls this again when fresh bank
		// info arrives.
		mAMView.setBankLocal(mAMModel);
		mAMView.getIBBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                BaiduStatisticsTools.getBaiduTools().onEvent("account_money_page", "account_money_bt_back");
				finish();
			}
		});
		mAMView.getSVTitle().setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
			@Override
			public void onSegmentViewClick(View v, int pos) {
                BaiduStatisticsTools.getBaiduTools().onEvent("account_money_page", "account_money_segment_title"+pos);
				// pos selects which content panel is shown and also tags the statistics event,
				// e.g. pos 1 logs "account_money_segment_title1".
				mAMView.setContentShowView(pos);
			}
		});
		// The onClick below handles the bank row, the add-bind button and the withdraw button by
		// id.
		mAMView.setOnClickListener(this);


		mAMView.getLVRecord().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView>  refreshView) {
					// Pull-down refetches the records; when the reply arrives the cursor is
					// requeried, the adapter is notified, and the refresh indicator is cleared
					// only if it is still showing.
					InfoTrans.GetAcctrecord(AccountMoneyActivity.this, new RemoteProc() {
						@Override
						public void getDataRtn(String strdata) {
							Log.d("strdata",String.valueOf(strdata));
							if (mCursor != null && mAMView != null){
								mCursor.requery();
								mAMView.getInoutAdapter().notifyDataSetChanged();
							}
							if (mAMView.getLVRecord().isRefreshing()) {
								mAMView.getLVRecord().onRefreshComplete();
							}
						}
						@Override
						public void commremid(int istate) {

						}
					});
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		// Loader id 0 with no arguments; onCreateLoader builds the query for the current user.
		getLoaderManager().initLoader(0, null, this);
		// Registers the interval, the listener and the handler with the base class before the
		// first startAsyn.
		setAsynFreq(ASYN_TIME);
		setAsynListener(this);
		setHandler(mHandler);
		/*开启线程同步*/
		startAsyn();

	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		// Reads the current user's rows (userid=? bound to mLUserid) from the inout path of the
		// app's provider, newest cdate first.
		Uri uri = Uri.parse("content://com.telbelio.app.ahuitu.db.huitucontentprovider/inout");
		String[] selectargs = { String.valueOf(GlobalParam.gGlobalParam.mLUserid)};
		return new CursorLoader(this, uri, new String[]{"_id", "cdate", "info", "flag", "amount"}, "userid=?",
				selectargs, "cdate desc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Stored so the record callbacks can requery it; the adapter switches to the new cursor.
		mCursor = cursor;
		mAMView.getInoutAdapter().swapCursor(mCursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Detaches the adapter from the cursor the loader is releasing.
		mAMView.getInoutAdapter().swapCursor(null);
	}

	@Override
	public void getDataRtn(String strdata) {
        Log.d(TAG, strdata.toString());
		// Parses the bank reply, then runs parse(null) as parse() does, and caches the raw string
		// for the next onCreate.
		mAMModel.parse(strdata);
		mAMModel.parse(null);
		/*缓存服务器返回的数据*/
		File file = new File(JSON_CACHED_PATH);
		GeneralUtil.writeStringCache(file, strdata);
		// Posted to the main thread, so the view change happens there whichever thread delivers
		// this callback.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAMView.setBankLocal(mAMModel);
			}
		});

		// The reply is also passed on to the base class.
		super.getDataRtn(strdata);
	}

	@Override
	public void startAsyn() {
		// The balance reply string is not read here; the callback only re-runs parse() once the
		// model and view exist.
		InfoTrans.GetBalance(this, new RemoteProc() {
			@Override
			public void getDataRtn(String strdata) {
				if (mAMModel != null && mAMView != null){
					parse();
				}
			}

			@Override
			public void commremid(int state) {

			}
		});
		// The record reply string is likewise unused; the cursor is requeried so the list shows
		// the stored rows, and this is skipped until the loader has delivered a cursor.
		InfoTrans.GetAcctrecord(this, new RemoteProc() {
			@Override
			public void getDataRtn(String strdata) {
				if (mCursor != null && mAMView != null){
					mCursor.requery();
					mAMView.getInoutAdapter().notifyDataSetChanged();
				}			}

			@Override
			public void commremid(int istate) {

			}
		});
	}
	private void parse(){
		// Re-parses with null and hands the model to the view; both the handler and the balance
		// callback use this.
		mAMModel.parse(null);
		mAMView.setModel(mAMModel);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()){
		case R.id.line_bank_info:
            case R.id.add_bind_account:
			// Both the bank row and the add-bind button open BindActivity, but only when the
			// stored mobile number passes checkMobilePhonenumber; otherwise a toast is shown.
			if (GeneralUtil.checkMobilePhonenumber(HDbManager.getUserinfo("mobile"))) {
				intent.setClass(this, BindActivity.class);
				startActivity(intent);
			} else {
				HTToast.makeText(getApplicationContext(), getString(R.string.str_nophone), HTToast.LENGTH_LONG).show();
			}
			break;
		case R.id.withdraw_cash_bt:
			// Calendar numbers Sunday as 1, so comparing with DATA_TIME "4" allows a withdrawal
			// only on Wednesday in the device's default time zone.
			String currentDay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
			String cardStatus= GlobalParam.gGlobalParam.getCardStatus();
			String idCardStatus = GlobalParam.gGlobalParam.getStatus();
			if (DATA_TIME.equals(currentDay)){
				try {
				//钱小于100，提示不能提现
				float recvMoney = Float.valueOf(mAMModel.getStrMoneyi());
					if (recvMoney < 100) {
						HTToast.makeText(getApplicationContext(), getString(R.string.str_cant_recvmoney), HTToast.LENGTH_SHORT).show();
						break;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					HTToast.makeText(getApplicationContext(), getString(R.string.str_cant_recvmoney), HTToast.LENGTH_SHORT).show();
					break;
				}
				//确认绑卡并且完成实名认证了，才去提现，并且手机号也正常
				if (TYPE_CARD_PASSED.equals(cardStatus) && "1".equals(idCardStatus)) {
					if (GeneralUtil.checkMobilePhonenumber(HDbManager.getUserinfo("mobile"))){
						intent.setClass(this, CashWithdrawActivity.class);
						startActivity(intent);
					}else{
						HTToast.makeText(getApplicationContext(), getString(R.string.str_phone_null), HTToast.LENGTH_LONG).show();
					}

				}
				else {
					// Any other card or identity status leads here, but showDialog does nothing
					// when the status is null.
					showDialog(idCardStatus);
				}
			}else{
				HTToast.makeText(mContext, getString(R.string.str_cash_withdraw_data), HTToast.LENGTH_LONG).show();
			}
		     break;

		}
	}

	/**
	 * Shows a fixed error message; the status is checked only for null, and its value does not
	 * change the text.
	 */
	public void showDialog(String status){
	if (status != null) {
		HTDialog	htdialog = new HTDialog(this);
		htdialog.showTextDialog(getString(R.string.str_twice_certify_error), getString(R.string.str_dialog_ensure));
	}
	}

}
