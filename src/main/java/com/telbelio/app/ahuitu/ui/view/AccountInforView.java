/*
 * Builds the account hub screen. It looks up the rows for settings, verification, favourites,
 * account, records, balance, messages and password change, plus the nickname, job, unread dot,
 * avatar and back button, and exposes them through getters so the owning screen can wire them.
 * Right after inflation it fills in a default avatar, nickname and job, so the screen has content
 * before newer data is pushed in through the setters.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.ui.hcontrol.RoundImageView;
import com.telbelio.app.ahuitu.util.AppEnum;

/**
 * 账户管理界面
 *
 */
public class AccountInforView extends LinearLayout {
	private static final String TAG = "AccountInforView";


	/**
	 * Tap targets for the hub entries. This class only locates them; click handling is attached by
	 * whoever calls the getters.
	 */
	private LinearLayout mLLSetting;			//设置点击区域
	private LinearLayout mLLCertificate;		//实名认证点击区域
	private LinearLayout mLLFavorite;			//我的收藏点击区域
	private LinearLayout mLLAccount;			//&& 我的账户 - 点击区域
	private LinearLayout mLLRecord;				//我的交易记录点击区域
	private LinearLayout mLLMoney;				//我的余额点击区域
	private LinearLayout mLLMessage;			//我的消息点击区域
	private LinearLayout mPsModify;				//密码修改

	private TextView 	 mTVReddot;				//未读消息点
	private TextView	 mTVNick;				//昵称
	private TextView	 mTVJob;				//职业

	private RoundImageView mHeaderImage;		//头像
	private ImageButton mIBBack;				//返回按钮

	public AccountInforView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFinishInflate() {
		// The order matters: showDefaultInfo checks the back button, nickname and job views for
		// null, so they must be looked up before it runs.
		super.onFinishInflate();
		//初始化

		mTVReddot = (TextView) findViewById(R.id.tvred);
		mIBBack = (ImageButton) findViewById(R.id.ibtitleback);
		mLLAccount = (LinearLayout) findViewById(R.id.llaccount);
		mLLMoney = (LinearLayout) findViewById(R.id.llaccountmoney);
		mLLRecord = (LinearLayout) findViewById(R.id.llaccounttrade);
		mLLCertificate = (LinearLayout) findViewById(R.id.llcertificate);
		mLLMessage = (LinearLayout) findViewById(R.id.llmsg);
		mLLFavorite = (LinearLayout) findViewById(R.id.llfavorite);
		mLLSetting = (LinearLayout) findViewById(R.id.llsetting);
		mPsModify = (LinearLayout) findViewById(R.id.my_ps_modify);

		mTVNick = (TextView) findViewById(R.id.tvaccountmainnick);
		mTVJob = (TextView) findViewById(R.id.tvaccountmainjob);
		mHeaderImage = (RoundImageView) findViewById(R.id.ivavatar); // 显示头像
		
		showDefaultPic(mHeaderImage); 	//加载默认头像
		showDefaultInfo(); 				//加载默认其他信息

	}

	//显示默认图片
	public void showDefaultPic(ImageView iv) {
		// Decodes the bundled no-face image on every call; a null view is ignored.
		if(iv!= null){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.noface);
			iv.setImageBitmap(bitmap);
		}
	}

	//显示默认消息
	public void showDefaultInfo(){
		// Before inflation these views are still null, so the call returns without doing anything.
		if(mIBBack==null|| mTVNick==null || mTVJob==null)
		{
			return;
		}
		try {
			// The back button is always hidden on this screen.
			mIBBack.setVisibility(View.GONE);
			//更新昵称显示
			mTVNick.setText("" + GlobalParam.gGlobalParam.mStrUserName);
			// The job is stored as text in the local database and parsed as a number. A null or
			// non-numeric value makes parseInt throw NumberFormatException, and the catch below
			// turns that into an empty job label.
			int inumber = Integer.parseInt(HDbManager.getUserinfo("job"));//数据库获取job
			String strjob = "";
			//判断是个人还是商家，Job值不同
			//InfoType:0个人，1商家
			if(GlobalParam.gGlobalParam.getInfoType().equals("0")){
				strjob = AppEnum.GetPersonalJobString(inumber);
			}else{
				strjob = AppEnum.GetGroupJobString(inumber);
			}
			mTVJob.setText(strjob);
		} catch (NumberFormatException e) {
			//解析int出错，没有这个键
			mTVJob.setText("");
			Log.i(TAG, "job parseint err");
		}
	}

	public TextView getTVReddot() {
		return mTVReddot;
	}

	public void setTVReddot(TextView tvReddot) {
		this.mTVReddot = tvReddot;
	}

	public ImageButton getIBBack() {
		return mIBBack;
	}

	public void setIBBack(ImageButton mIBBack) {
		this.mIBBack = mIBBack;
	}

	public LinearLayout getLLAccount() {
		return mLLAccount;
	}

	public void setLLAccount(LinearLayout mLLAccount) {
		this.mLLAccount = mLLAccount;
	}

	public LinearLayout getLLCertificate() {
		return mLLCertificate;
	}

	public void setLLCertificate(LinearLayout mLLCertificate) {
		this.mLLCertificate = mLLCertificate;
	}

	public LinearLayout getLLFavorite() {
		return mLLFavorite;
	}

	public void setLLFavorite(LinearLayout mLLFavorite) {
		this.mLLFavorite = mLLFavorite;
	}

	public LinearLayout getLLMessage() {
		return mLLMessage;
	}

	public void setLLMessage(LinearLayout mLLMessage) {
		this.mLLMessage = mLLMessage;
	}

	public LinearLayout getLLMoney() {
		return mLLMoney;
	}

	public void setLLMoney(LinearLayout mLLMoney) {
		this.mLLMoney = mLLMoney;
	}

	public LinearLayout getLLRecord() {
		return mLLRecord;
	}

	public void setLLRecord(LinearLayout mLLRecord) {
		this.mLLRecord = mLLRecord;
	}

	public LinearLayout getLLSetting() {
		return mLLSetting;
	}

	public void setLLSetting(LinearLayout mLLSetting) {
		this.mLLSetting = mLLSetting;
	}

	public LinearLayout getPsModify() {
		return mPsModify;
	}

	public void setPsModify(LinearLayout mPsModify) {
		this.mPsModify = mPsModify;
	}

	public TextView getTVJob() {
		return mTVJob;
	}

	public void setTVJob(TextView mTVJob) {
		this.mTVJob = mTVJob;
	}

	public TextView getTVNick() {
		return mTVNick;
	}

	public void setTVNick(TextView mTVNick) {
		this.mTVNick = mTVNick;
	}

	public RoundImageView getHeaderImage() {
		return mHeaderImage;
	}

	public void setHeaderImage(Bitmap bitmap)
	{
		// Draws the bitmap into the avatar view found at inflation; before inflation the call has
		// no effect.
		if(mHeaderImage!=null )
		{
			mHeaderImage.setImageBitmap(bitmap);
		}
		this.mHeaderImage = mHeaderImage;
	}

}
