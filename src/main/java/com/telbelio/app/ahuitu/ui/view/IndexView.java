/*
 * The home screen layout. After inflation it collects the title buttons, the upload and entry
 * panels, a segment control inside the title strip, a pull-to-refresh web view and an error
 * layout. setOnClickListener sends all six clickable children to one listener. loadWeb loads pages
 * into the WebView inside the refresh container, and removeFlashView ends its refresh state.
 * Unread messages are shown in two ways: a numbered badge built by showWarnDot (through
 * setDotCount), and a plain dot that initMsgRemind shows or hides from database counts.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.ui.empty.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.telbelio.app.ahuitu.ui.widget.BadgeView;
import com.telbelio.app.ahuitu.ui.widget.SegmentControl.SegmentControl;

/**   
 * @ClassName:      IndexView 
 * @Description:    首页View层UI类
 */
public class IndexView extends LinearLayout {
	
	private ImageView mBtnLeft;  //左边按钮
	private ImageButton mBtnRight; //右边按钮
	private RelativeLayout mUploadFile; //有图片项目上传文件

	private LinearLayout mPendingWorks;  //待返工项目
	private LinearLayout mTradingAt;    //交易动态
	private LinearLayout mMoneyInfo;  //钱款信息
	private LinearLayout mView;
	private SegmentControl mSegmentControl; //分段选择器
	private PullToRefreshWebView mFreshWebView;  //刷新界面
	private WebView mWebView;
	private EmptyLayout mEmptyLayout;
	private BadgeView mBview;
	private ImageView mImageViewDot;

	
	public IndexView(Context context) {
		super(context);
	}
	
	

	public IndexView(Context context,AttributeSet attrs) {
		 super(context,attrs);
	}
	
	protected void onFinishInflate(){
		super.onFinishInflate();
		
		mBtnLeft = (ImageView)findViewById(R.id.index_title_left);
		mBtnRight = (ImageButton)findViewById(R.id.index_title_right);
		mUploadFile = (RelativeLayout)findViewById(R.id.upload_pic_layout);
		mPendingWorks = (LinearLayout)findViewById(R.id.pic_checking_layout);
		mTradingAt = (LinearLayout)findViewById(R.id.trading_account_layout);
		mMoneyInfo = (LinearLayout)findViewById(R.id.account_money_layout);
		mView = (LinearLayout)findViewById(R.id.index_title_segment);
		// The segment control is looked up inside the title strip, not the whole tree, so a
		// missing index_title_segment throws during inflation.
		mSegmentControl=(SegmentControl)mView.findViewById(R.id.segment_control);
		mFreshWebView = (PullToRefreshWebView) findViewById(R.id.web_content_view);
		mImageViewDot=(ImageView)findViewById(R.id.msg_remind_dot);
		// The pull-to-refresh container wraps a WebView. JavaScript is turned on for that inner
		// view, and it is the one loadWeb uses.
		mWebView = this.mFreshWebView.getRefreshableView();
		mWebView.getSettings().setJavaScriptEnabled(true);
		mEmptyLayout = (EmptyLayout) this.findViewById(R.id.index_error_layout);
		mEmptyLayout.setErrorType(0);
	}
	
	public void setOnClickListener(OnClickListener l) {
		// All six children must be found. If any lookup failed, none of them gets the listener.
		if(mBtnLeft != null && mBtnRight != null && 
		   mUploadFile != null && mPendingWorks!= null && 
		   mTradingAt != null && mMoneyInfo != null ){
			mBtnLeft.setOnClickListener(l);
			mBtnRight.setOnClickListener(l);
			mUploadFile.setOnClickListener(l);
			mPendingWorks.setOnClickListener(l);
			mTradingAt.setOnClickListener(l);
			mMoneyInfo.setOnClickListener(l);
		}
		
	}

	public void setDotCount(int iDotCount){
		// A count of zero or less changes nothing; it does not hide a badge already shown. For
		// example, setDotCount(3) shows "3", and a later setDotCount(0) leaves "3" showing.
		if(iDotCount > 0){
			showWarnDot(String.valueOf(iDotCount));
		}
	}
	
	public void loadWeb(String sUrl){
		// Before inflation the WebView is null, so the URL is ignored.
		if(mWebView != null)
			mWebView.loadUrl(sUrl);
	}
	

	/**
	 * 显示新消息提醒。
	 */
	public void showWarnDot(String strcount) {
		if (strcount == null) {
			return;
		}
		RelativeLayout rltLayout = (RelativeLayout) findViewById(R.id.show_warn_dot);
		// The badge is created once, attached to the show_warn_dot layout found on the first call.
		// Later calls reuse it and only change its text.
		if (mBview == null) {
			mBview = new BadgeView(getContext(), rltLayout);
		}
		// 右上角
		mBview.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mBview.setBackgroundResource(R.drawable.layout_red_dot);
		mBview.setGravity(Gravity.CENTER);
		mBview.setText(strcount);
		mBview.show();
	}
	/**
	 * 根据未读私信和提醒数显示或隐藏消息提示点
	 * @Title:            initMsgRemind  
	 */
	public synchronized void initMsgRemind(){
		// Reads the unread private-message and reminder counts from HDbManager. The dot shows if
		// either count is positive: 0 and 2 shows it, 0 and 0 hides it. INVISIBLE keeps the dot's
		// space in the layout.
		if(mImageViewDot!=null){
			final int mNoReadLetter=HDbManager.getNotReadLetterRecvCount();
			final int mNoReadMind=HDbManager.getNotReadRemindCount();
			if(mNoReadLetter <= 0&&mNoReadMind<=0){//没有未读消息
				mImageViewDot.setVisibility(View.INVISIBLE);
			}
			else{
				mImageViewDot.setVisibility(View.VISIBLE);
				
			}
		}
	}
	
	public void removeFlashView(){
		 // Ends the refresh state of the pull-to-refresh container so its spinner stops.
		 if (mFreshWebView != null) {
	        	mFreshWebView.onRefreshComplete();
	        }
	}
	/**
	 * @return the mBtnLeft
	 */
	public ImageView getBtnLeft() {
		return mBtnLeft;
	}

	/**
	 * @param mBtnLeft the mBtnLeft to set
	 */
	public void setBtnLeft(ImageView mBtnLeft) {
		this.mBtnLeft = mBtnLeft;
	}

	/**
	 * @return the mBtnRight
	 */
	public ImageButton getBtnRight() {
		return mBtnRight;
	}

	/**
	 * @param mBtnRight the mBtnRight to set
	 */
	public void setBtnRight(ImageButton mBtnRight) {
		this.mBtnRight = mBtnRight;
	}

	/**
	 * @return the mUploadFile
	 */
	public RelativeLayout getUploadFile() {
		return mUploadFile;
	}

	/**
	 * @param mUploadFile the mUploadFile to set
	 */
	public void setUploadFile(RelativeLayout mUploadFile) {
		this.mUploadFile = mUploadFile;
	}

	/**
	 * @return the mPendingWorks
	 */
	public LinearLayout getPendingWorks() {
		return mPendingWorks;
	}

	/**
	 * @param mPendingWorks the mPendingWorks to set
	 */
	public void setPendingWorks(LinearLayout mPendingWorks) {
		this.mPendingWorks = mPendingWorks;
	}

	/**
	 * @return the mTradingAt
	 */
	public LinearLayout getTradingAt() {
		return mTradingAt;
	}

	/**
	 * @param mTradingAt the mTradingAt to set
	 */
	public void setTradingAt(LinearLayout mTradingAt) {
		this.mTradingAt = mTradingAt;
	}

	/**
	 * @return the mMoneyInfo
	 */
	public LinearLayout getMoneyInfo() {
		return mMoneyInfo;
	}

	/**
	 * @param mMoneyInfo the mMoneyInfo to set
	 */
	public void setMoneyInfo(LinearLayout mMoneyInfo) {
		this.mMoneyInfo = mMoneyInfo;
	}

	/**
	 * @return the mView
	 */
	public LinearLayout getView() {
		return mView;
	}

	/**
	 * @param view the mView to set
	 */
	public void setView(LinearLayout view) {
		// The setters only replace the stored field. Listeners already attached stay as they were,
		// and related fields do not follow: setView leaves mSegmentControl as it is, and
		// setFreshWebView leaves mWebView pointing at the old inner WebView.
		this.mView = view;
	}

	/**
	 * @return the mSegmentControl
	 */
	public SegmentControl getSegmentControl() {
		return mSegmentControl;
	}

	/**
	 * @param mSegmentControl the mSegmentControl to set
	 */
	public void setSegmentControl(SegmentControl mSegmentControl) {
		this.mSegmentControl = mSegmentControl;
	}

	/**
	 * @return the mFreshWebView
	 */
	public PullToRefreshWebView getFreshWebView() {
		return mFreshWebView;
	}

	/**
	 * @param mFreshWebView the mFreshWebView to set
	 */
	public void setFreshWebView(PullToRefreshWebView mFreshWebView) {
		this.mFreshWebView = mFreshWebView;
	}

	/**
	 * @return the mWebView
	 */
	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * @param mWebView the mWebView to set
	 */
	public void setWebView(WebView mWebView) {
		this.mWebView = mWebView;
	}

	/**
	 * @return the mEmptyLayout
	 */
	public EmptyLayout getEmptyLayout() {
		return mEmptyLayout;
	}

	/**
	 * @param mEmptyLayout the mEmptyLayout to set
	 */
	public void setEmptyLayout(EmptyLayout mEmptyLayout) {
		this.mEmptyLayout = mEmptyLayout;
	}

	/**
	 * @return the mImageViewDot
	 */
	public ImageView getImageViewDot() {
		return mImageViewDot;
	}

	/**
	 * @param mImageViewDot the mImageViewDot to set
	 */
	public void setImageViewDot(ImageView mImageViewDot) {
		this.mImageViewDot = mImageViewDot;
	}

}
