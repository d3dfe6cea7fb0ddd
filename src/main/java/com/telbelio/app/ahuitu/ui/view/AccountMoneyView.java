/*
 * Drives the balance screen, which switches between a balance panel and an income/expense record
 * list through a two-segment title. setModel stores an AccountMoneyModel and sends a refresh
 * message. The handler then reads the total, frozen and withdrawable amounts from that stored
 * model and writes the balance and hint text, so the setter and the handler share the model field.
 * setBankLocal decides whether the bound payout account or a bind-account entry is shown.
 * setContentShowView picks the visible panel and shows a hint instead of the list when the record
 * adapter is empty.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.InoutAdapter;
import com.telbelio.app.ahuitu.model.AccountMoneyModel;
import com.telbelio.app.ahuitu.ui.hcontrol.SegmentView;
import com.telbelio.app.ahuitu.util.log.Log;

import java.text.DecimalFormat;

/**
 * 账户余额界面
 * */
public class AccountMoneyView extends LinearLayout {

	/**
	 * Message code sent by setModel and handled by mHandler to redraw the balance.
	 */
	public static final int MESSAGE_FLREASH = 101;

	/**
	 * Segment indices: they label the title segments in onFinishInflate and are the flag values
	 * that setContentShowView compares against.
	 */
	public static final int SV_TITLE_MONEY = 0;
	public static final int SV_TITLE_RECORD = 1;


	private LinearLayout mLibalance; // 余额
	private LinearLayout mLirecord; // 账户收支
	private TextView mTextMoney; //金钱余额
	private TextView mTextMoneyInfo; //金钱余额提示
	private TextView mTVInfor; //记录提示
	private LinearLayout mBankLayout;
	private LinearLayout mBindAccount;
    private TextView mTextBankLabel;

	private PullToRefreshListView mLVRecord; // 数据列表
	private InoutAdapter mInoutAdapter;
    private Button mCashWithdraw;


	private SegmentView mSVTitle; // 收支记录
	private ImageButton mIBBack; // 返回键
	/**
	 * Written by setModel just before it sends the refresh message, so the handler reads the model
	 * that triggered it.
	 */
	private AccountMoneyModel mAMModel;

	public AccountMoneyView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Resources res = getResources();

		mBankLayout = (LinearLayout) findViewById(R.id.line_bank_info);
		mTextBankLabel = (TextView) findViewById(R.id.tv_bank_label);

		mLibalance = (LinearLayout) findViewById(R.id.llmoneybalance);
		mLirecord = (LinearLayout) findViewById(R.id.llmoneyrecord);

		mLVRecord = (PullToRefreshListView) findViewById(R.id.lvmoneyrecord);

		mTextMoney = (TextView) findViewById(R.id.tvmoneytotal);
		mIBBack = (ImageButton) findViewById(R.id.ibmoneyleft);
		mSVTitle = (SegmentView) findViewById(R.id.svmoney);
		mTextMoneyInfo = (TextView) findViewById(R.id.tvmoneyinfo);
		mTVInfor = (TextView) findViewById(R.id.tvinfo);

		mSVTitle.setSegmentText(res.getString(R.string.str_blance),
				SV_TITLE_MONEY);
		mSVTitle.setSegmentText(res.getString(R.string.str_record),
				SV_TITLE_RECORD);
        mCashWithdraw = (Button) findViewById(R.id.withdraw_cash_bt);
		mBindAccount = (LinearLayout) findViewById(R.id.add_bind_account);

		// The record adapter is built with a null cursor argument, and the string array names the
		// columns it binds. setContentShowView uses its row count to choose between the list and
		// the hint.
		mInoutAdapter = new InoutAdapter(getContext(), R.layout.hinout_cell,
				null,
				new String[]{"_id",
						"cdate", "info",
						"flag", "amount"}, null, 0);

		mLVRecord.setAdapter(mInoutAdapter);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 1000);
	}

	//设置是否有绑定银行账号，并且使用相应的显示界面
	public void setBankLocal(AccountMoneyModel model){
		//model 秘要不为空，银行相关信息不为空
		if (model != null) {
			// A pay model that is null, empty or the text null means no payout account is bound,
			// so the bind-account entry is shown instead of the account line.
			if(model.getPayModel() == null
					||"null".equals(model.getPayModel())
					||"".equals(model.getPayModel()))
			{
				//隐藏银行提现
				mBankLayout.setVisibility(View.GONE);
				mBindAccount.setVisibility(View.VISIBLE);
			}
			else
			{
				//更新隐藏提现
				mBankLayout.setVisibility(View.VISIBLE);
				mBindAccount.setVisibility(View.GONE);


				// Both branches mask the account the same way: the first three characters and
				// everything from index 7 on are kept and indices 3 to 6 become stars. So
				// 6222021234567890 shows as 622****234567890, followed by the bank name in
				// parentheses.
				String account = model.getAccounts();
				if(model.getPayModel() == "2") //alipay
				{
					String maskedAccount = "";
					for (int i = 0; i < account.length(); i++) {
						if (i > 2 && i < 7)
							maskedAccount = maskedAccount + "*";
						else
							maskedAccount = maskedAccount + account.charAt(i);
					}
					mTextBankLabel.setText(maskedAccount+"("+model.getBank()+")");
				}
				else//bank
				{
					String maskedAccount = "";
					for (int i = 0; i < account.length(); i++) {
						if (i > 2 && i < 7)
							maskedAccount = maskedAccount + "*";
						else
							maskedAccount = maskedAccount + account.charAt(i);
					}
					mTextBankLabel.setText(maskedAccount+"("+model.getBank()+")");
				}


			}
		}
	}


	/**
	 * 设置所有点击事件
	 * @param listener
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The guard checks only the withdraw button and the bind entry. The bank line gets the
		// same listener, and this layout itself gets none.
		if (mCashWithdraw == null || mBindAccount==null) {
			return;
		}
		mCashWithdraw.setOnClickListener(listener);
		mBindAccount.setOnClickListener(listener);
		mBankLayout.setOnClickListener(listener);

	}

	/**
	 * 设置内容显示区的模式
	 *
	 * @param flag
	 *            本地
	 */
	public void setContentShowView(int flag) {
		// Any flag other than SV_TITLE_MONEY shows the records panel. There, an adapter with at
		// least one row shows the list and hides the hint, and an empty one does the reverse.
		if (flag == SV_TITLE_MONEY) {
			mLibalance.setVisibility(View.VISIBLE);
			mLirecord.setVisibility(View.GONE);
		} else {
			mLibalance.setVisibility(View.GONE);
			mLirecord.setVisibility(View.VISIBLE);
			if (mInoutAdapter.getCount() > 0) {
				mTVInfor.setVisibility(View.GONE);
				mLVRecord.setVisibility(View.VISIBLE);
			} else {
				mTVInfor.setVisibility(View.VISIBLE);
				mLVRecord.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置余额显示
	 *
	 * @param money
	 *            余额
	 */
	public void setMoney(int money) {
		// Integer amounts get a fixed .00 appended, so 12 is shown as 12.00.
		mTextMoney.setText(money + ".00");
	}

	/**
	 * 详细设置余额先显示统计值
	 *
	 * @param money
	 *            余额
	 */
	public void setMoney(String money) {
		// Null leaves the text as it is, and an empty string shows the waiting hint. Otherwise the
		// value is parsed as a double and formatted with at least one integer digit and two
		// decimals: 3.5 gives 3.50 and .456 gives 0.46. A non-numeric string makes Double.valueOf
		// throw NumberFormatException.
		if (money != null) {
			if (money.isEmpty()) {
                String strhint = getResources().getString(R.string.str_waiting);
				mTextMoney.setText(strhint);
			} else {
				DecimalFormat df = new DecimalFormat("#0.00");
				mTextMoney.setText(df.format(Double.valueOf(money)).toString());
			}

		}

	}

	public ImageButton getIBBack() {
		return mIBBack;
	}

	public void setIBBack(ImageButton mIBBack) {
		this.mIBBack = mIBBack;
	}

	public InoutAdapter getInoutAdapter() {
		return mInoutAdapter;
	}

	public void setInoutAdapter(InoutAdapter mInoutAdapter) {
		this.mInoutAdapter = mInoutAdapter;
	}

	public LinearLayout getLibalance() {
		return mLibalance;
	}

	public void setLibalance(LinearLayout mLibalance) {
		this.mLibalance = mLibalance;
	}

	public LinearLayout getLirecord() {
		return mLirecord;
	}

	public void setLirecord(LinearLayout mLirecord) {
		this.mLirecord = mLirecord;
	}

	public PullToRefreshListView getLVRecord() {
		return mLVRecord;
	}

	public void setLVRecord(PullToRefreshListView mLVRecord) {
		this.mLVRecord = mLVRecord;
	}

	public SegmentView getSVTitle() {
		return mSVTitle;
	}

	public void setSVTitle(SegmentView mSVTitle) {
		this.mSVTitle = mSVTitle;
	}

	public TextView getTextMoney() {
		return mTextMoney;
	}

	public void setTextMoney(TextView mTextMoney) {
		this.mTextMoney = mTextMoney;
	}

	public TextView getTextMoneyInfo() {
		return mTextMoneyInfo;
	}

	public void setTextMoneyInfo(TextView mTextMoney) {
		this.mTextMoneyInfo = mTextMoney;
	}

	/**
	 * 设置金额信息提示
     *
	 * @param strinfo
	 *            消息
	 */
	public void setMoneyInfo(String strinfo) {
		if (strinfo != null) {
			mTextMoneyInfo.setText(strinfo);
		}
	}

	/**
	 * A Handler created without a looper argument uses the looper of the thread that builds the
	 * view, so these text updates run on that thread even when setModel is called from another
	 * one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_FLREASH:
			{
				String strmoney = mAMModel.getStrMoney();
				String strmoneyf = mAMModel.getStrMoneyF();
                String strmoneyi = mAMModel.getStrMoneyi();
                // The frozen and withdrawable values get a literal .00 appended, so they are
                // expected as whole numbers: 5 and 20 give (已冻结5.00元，可提现20.00元).
                String strinfo = "(已冻结" + strmoneyf + ".00元，可提现" + strmoneyi + ".00元)";
				setMoney(strmoney);
                setMoneyInfo(strinfo);
                Log.i("TAG", "Sleep Time" + strinfo);
				break;
			}
			default:
				break;
			}

		}
	};

	public void setModel(AccountMoneyModel model) {

		// A null model is ignored, and the previous text stays.
		if (model != null) {
			mAMModel = model;
			mHandler.sendEmptyMessage(MESSAGE_FLREASH);
		}
	}

}
