/*
 * Shows news in a WebView wrapped by a pull-to-refresh container under a simple title bar, with an
 * empty layout kept for error states. Inflation hides the back button, sets the title and turns on
 * JavaScript. Callers then supply the refresh listener and the WebViewClient, and call
 * refreshCompete or pullToReflash when a load ends.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.empty.EmptyLayout;
import com.telbelio.app.ahuitu.ui.hcontrol.Simpletitlebar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;

public class NewsView extends LinearLayout {
	private EmptyLayout mEmptyLayout;
	private ImageButton mIBBack;
	private WebView mNewsWebView;
	private PullToRefreshWebView mPullWebView;
	private Simpletitlebar mSimpleTitleBar;
	
	public NewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Every view looked up here must exist in the layout, since the calls below use them without
	 * null checks.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final Resources pRes = getResources();
		mSimpleTitleBar = (Simpletitlebar) findViewById(R.id.newstitlebar);
		mIBBack = (ImageButton) findViewById(R.id.ibtitleback);
		mPullWebView = (PullToRefreshWebView) findViewById(R.id.newslistpage);
		mEmptyLayout = (EmptyLayout) this.findViewById(R.id.news_error_layout);
		mIBBack.setVisibility(View.GONE);

		mSimpleTitleBar.setTitle(pRes.getString(R.string.str_news_title));
		// The WebView lives inside the pull-to-refresh wrapper, so it is taken from there instead
		// of found by id.
		mNewsWebView = mPullWebView.getRefreshableView();
		mNewsWebView.getSettings().setJavaScriptEnabled(true);
		// Also lets page scripts open windows without a user gesture.
		mNewsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}
	
	/**
	 * Forwards to the wrapper; OnRefreshListener2 reports pulls from the top and the bottom
	 * separately.
	 */
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<WebView> pListener){
		if(mPullWebView != null){
			mPullWebView.setOnRefreshListener(pListener);
		}
	}
	
	/**
	 * Only takes effect after inflation, when the WebView has been taken from the wrapper.
	 */
	public void setWebViewClient(WebViewClient pClient){
		if(mNewsWebView != null){
			mNewsWebView.setWebViewClient(pClient);
		}
	}

	public ImageButton getIBBack() {
		return mIBBack;
	}

	public void setIBBack(ImageButton pIBBack) {
		mIBBack = pIBBack;
	}

	public WebView getNewsWebView() {
		return mNewsWebView;
	}

	public void setNewsWebView(WebView pNewsWebView) {
		mNewsWebView = pNewsWebView;
	}

	public PullToRefreshWebView getPullWebView() {
		return mPullWebView;
	}

	public void setPullWebView(PullToRefreshWebView pPullWebView) {
		mPullWebView = pPullWebView;
	}

	public Simpletitlebar getSimpleTitleBar() {
		return mSimpleTitleBar;
	}

	public void setSimpleTitleBar(Simpletitlebar pSimpleTitleBar) {
		mSimpleTitleBar = pSimpleTitleBar;
	}
	public EmptyLayout getEmptyLayout() {
		return mEmptyLayout;
	}
	
	public void setEmptyLayout(EmptyLayout pEmptyLayout) {
		mEmptyLayout = pEmptyLayout;
	}
	
	/**
	 * Ends the pull-refresh state without touching the last-updated label.
	 */
	public void refreshCompete(){
		if(mPullWebView != null){
			mPullWebView.onRefreshComplete();
			mPullWebView.onRefreshComplete();
		}
	}
	/**
	 * Ends the refresh and stamps the label with the string from TimeZoneUtil.getDateTime().
	 */
	public void pullToReflash(){
		if(mPullWebView != null){
			mPullWebView.onRefreshComplete();
			mPullWebView.setLastUpdatedLabel(TimeZoneUtil.getDateTime());
		}
	}
	
}
