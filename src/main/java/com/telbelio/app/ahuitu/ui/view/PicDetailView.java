/*
 * Wraps a detail screen built from layout XML. Once inflation finishes, it looks up a
 * pull-to-refresh web view and the WebView inside it, a title bar, a back button, an error layout
 * and a progress bar. It exposes each of these through getters so a controller can drive them.
 * Every getter returns null until onFinishInflate has run, and the setters only swap the stored
 * reference without touching the view tree.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.empty.EmptyLayout;
import com.telbelio.app.ahuitu.ui.hcontrol.Simpletitlebar;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class PicDetailView extends LinearLayout{
	private WebView mDetailWebView;
	private PullToRefreshWebView mPullToRefreshWebView;
	private ImageButton mBtnBack;
	private Simpletitlebar mTitlebar;
	private EmptyLayout mEmptyLayout;
	private ProgressBar mBar;
	public PicDetailView(Context context) {
		super(context);
	}

	public PicDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mPullToRefreshWebView=(PullToRefreshWebView) findViewById(R.id.wvpicdetail);
		// The pull-to-refresh wrapper owns the real WebView, so pages must be loaded into this
		// inner view and not into the wrapper.
		mDetailWebView=mPullToRefreshWebView.getRefreshableView();
		mTitlebar=(Simpletitlebar) findViewById(R.id.picdetailtitlebar);
		mBtnBack=(ImageButton) findViewById(R.id.ibtitleback);
		mEmptyLayout=(EmptyLayout)findViewById(R.id.error_layout);
		// Gives the error layout its starting error type before any page is loaded into the web
		// view.
		mEmptyLayout.setErrorType(0);
		mBar=(ProgressBar)findViewById(R.id.web_progress_bar);
		// JavaScript is switched on for the inner WebView only, once for each inflation of this
		// layout.
		mDetailWebView.getSettings().setJavaScriptEnabled(true);
	}
	public WebView getDetailWebView() {
		return mDetailWebView;
	}
	public void setDetailWebView(WebView mDetailWebView) {
		this.mDetailWebView = mDetailWebView;
	}
	public PullToRefreshWebView getPullToRefreshWebView() {
		return mPullToRefreshWebView;
	}
	public void setPullToRefreshWebView(PullToRefreshWebView mPullToRefreshWebView) {
		this.mPullToRefreshWebView = mPullToRefreshWebView;
	}
	public ImageButton getBtnBack() {
		return mBtnBack;
	}
	public void setBtnBack(ImageButton mBtnBack) {
		this.mBtnBack = mBtnBack;
	}
	public Simpletitlebar getTitlebar() {
		return mTitlebar;
	}
	public void setTitlebar(Simpletitlebar mTitlebar) {
		this.mTitlebar = mTitlebar;
	}
	public EmptyLayout getEmptyLayout() {
		return mEmptyLayout;
	}
	public void setEmptyLayout(EmptyLayout mEmptyLayout) {
		this.mEmptyLayout = mEmptyLayout;
	}
	public ProgressBar getBar() {
		return mBar;
	}
	public void setBar(ProgressBar mBar) {
		this.mBar = mBar;
	}
	
}
