/*
 * Lets the user enter the bank account that withdrawals go to. init reads the cached account JSON
 * into an AccountMoneyModel, loads BindModel's own data and hands it the account. Taps on the bank
 * row or the location row open an HTChanceDialog, and each pick is written into both BindView and
 * mBindModel. The next button runs getInputData and, if it passes, starts SmsCodeActivity with the
 * packaged mBindModel as request 1. A success result from that screen finishes this one too.
 * mBindModel is the state shared by the dialog callback, validation and packaging.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.model.AccountMoneyModel;
import com.telbelio.app.ahuitu.model.BindModel;
import com.telbelio.app.ahuitu.ui.view.BindView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTChanceDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.interfaces.OnDialogClickListener;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.log.Log;

import java.io.File;
import java.util.Map;

public class BindActivity extends HtAsynBasicActivity implements View.OnClickListener{

	private BindView mBindView;
	private BindModel mBindModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		mBindView = (BindView) findViewById(R.id.bind_view);
		init();
	}

	public void init() {
		String json = GeneralUtil.readStringCache(new File(AccountMoneyActivity.JSON_CACHED_PATH));
		findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		AccountMoneyModel model = new AccountMoneyModel();
		mBindModel = new BindModel();
		mBindModel.parse();
		model.parse(json);
		mBindModel.parseAccountModel(model);
		String bankLocal = mBindModel.getLocal(model.getBankArea());
		model.setBankArea(bankLocal);
		// The click listener is attached last, so no tap can reach onClick before mBindModel is
		// built and parsed.
		mBindView.setClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String[] mProvinceDatas = null;
		Map<String, String[]> mCitisDatasMap = null;
		// The bank row lists bank names from a resource array with no city map, and the location
		// row lists provinces with their cities. The next button returns before the dialog. Any
		// other id reaches the dialog call with both arguments null.
		switch (v.getId()) {
		case R.id.line_user_change:
			mProvinceDatas = getResources().getStringArray(R.array.array_bank);
			break;
		case R.id.line_bank_local:
			mProvinceDatas = mBindModel.getProvinceDatas();
			mCitisDatasMap = mBindModel.getCitisDatasMap();
			break;
		case R.id.btnphonenumnext:
			if(getInputData()){
				Intent intent = new Intent(this,SmsCodeActivity.class);
				intent.putExtra("origin_url", getString(R.string.url_edit_user));
				intent.putExtra("origin_json", mBindModel.packageData());
				intent.putExtra("origin_sms_id", 5);
				startActivityForResult(intent,1);
			}
			return;
		}
		showChanceDialg(mProvinceDatas,mCitisDatasMap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("Web", "record "+resultCode);
		// INTENT_RESULT_OK from the SMS step closes this screen as well; any other result leaves
		// it open.
		if(resultCode==SmsCodeActivity.INTENT_RESULT_OK){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void showChanceDialg(String[] mProvinceDatas, Map<String, String[]> mCitisDatasMap) {
		HTChanceDialog dialog = new HTChanceDialog(this, mProvinceDatas, mCitisDatasMap);
		dialog.show();
		dialog.setDialogFullScreen(getWindowManager());
		dialog.setDialogClickListener(new OnDialogClickListener() {
			
			@Override
			public void onItemClick(int position, long row, View v) {
			}
			
			@Override
			public void onClick(View v, Object object) {
				// An empty second element marks a bank pick {name, "", id}. Any other value marks
				// a location pick {province, city}. For example {"P", "C"} stores branch "C" and
				// shows "P-C".
				String[] bank = (String[]) object;
				if(bank.length>1){
					if("".equals(bank[1])){
						// Only a bank id above 1 shows the branch/area layout, which matches the
						// extra checks in getInputData.
						if(Integer.valueOf(bank[2])>1){
							mBindView.setBankLayoutVisable(true);
						} else {
							mBindView.setBankLayoutVisable(false);
						}
						mBindView.setBankType(bank[0]);
						mBindModel.setBankID(bank[2]);
						mBindModel.setBankName(bank[0]);
					} else {
						mBindModel.setBankBranch(bank[1]);
						mBindView.setBankLocal(bank[0]+"-"+bank[1]);
					}
				}
			}
		});
		
	}

	/**
	 * Runs the checks in order and stops at the first failure with a toast, returning false. The
	 * typed holder name must match the stored real name when one exists. The bank id must be 0 or
	 * more. The account number and holder name must not be empty. For ids above 1, the sub-bank
	 * area and branch are also required. Accounts and payer are copied into mBindModel as each
	 * check passes, so a later failure leaves them set. For example, id 1 skips the area and
	 * branch checks.
	 */
	public boolean getInputData(){
		boolean retrun = false;
		if(mBindView!=null) {
			String userinfo = HDbManager.getUserinfo("realname");
			android.util.Log.i("userInfo", "userinfo="+userinfo+" mouser "+mBindModel.getAccounts());
			if(userinfo!=null&&!userinfo.equals(mBindView.getUserBankName())){
				HTToast.makeText(this, getString(R.string.str_realname_diff), HTToast.LENGTH_LONG).show();
				return retrun;
			}
			if(mBindModel.getBankId()>=0){
				// 没有输入银行帐号
				if("".equals(mBindView.getUser())){
					HTToast.makeText(this, getString(R.string.str_no_bankid), HTToast.LENGTH_LONG).show();
					return retrun;
				}
				mBindModel.setAccounts(mBindView.getUser());
				// 没有输入银行帐号用户名
				if("".equals(mBindView.getUserBankName())){
					HTToast.makeText(this, getString(R.string.str_no_bankuser), HTToast.LENGTH_LONG).show();
					return retrun;
				}
				mBindModel.setPayer(mBindView.getUserBankName());
				if(mBindModel.getBankId()>1){
					// 没有银行地址
					if("".equals(mBindView.getSubBankArea())){
						HTToast.makeText(this, getString(R.string.str_no_subbank), HTToast.LENGTH_LONG).show();
						return retrun;
					}
					mBindModel.setBankArea(mBindView.getSubBankArea());
					if(mBindModel.getBankBranch()==null||"".equals(mBindModel.getBankBranch())){
						HTToast.makeText(this, getString(R.string.str_no_branch), HTToast.LENGTH_LONG).show();
						return retrun;
					}
				}
				retrun = true;
			} else {
				HTToast.makeText(this, getString(R.string.str_no_input), HTToast.LENGTH_LONG).show();
			}
		}
		return retrun;
	}
	
}
