/*
 * Hosts a WebView inside a pull-to-refresh scroll view, under a title bar with back and share
 * buttons. JavaScript is enabled at inflation. The owner supplies the Chrome and WebView clients,
 * the URL and the title, and can reset the scroll position or the pull mode. Every forwarding
 * method does nothing while its target view is null.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.hcontrol.Simpletitlebar;

public class WebDetailView extends LinearLayout{

    private WebView mWVDetail;
    private Simpletitlebar mStitlebar;
    private ImageButton mIBBack;
    private PullToRefreshScrollView mPullScrollView;
    private Button mIBShare;
    public WebDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWVDetail = (WebView)findViewById(R.id.detail_webview);
        mStitlebar = (Simpletitlebar)findViewById(R.id.webdetailtitlebar);
        mIBBack = (ImageButton)findViewById(R.id.ibtitleback);
        mPullScrollView = (PullToRefreshScrollView)findViewById(R.id.scrll_view);
        mIBShare = (Button)findViewById(R.id.btnright);
        // If enabling JavaScript throws, the trace is printed and the WebView keeps its default
        // settings, so inflation still completes.
        try{
            mWVDetail.getSettings().setJavaScriptEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public PullToRefreshScrollView getPullScrollView() {
        return mPullScrollView;
    }

    public void setPullScrollView(PullToRefreshScrollView mPullScrollView) {
        this.mPullScrollView = mPullScrollView;
    }

    public Button getIBShare() {
        return mIBShare;
    }

    public void setIBShare(Button mIBShare) {
        this.mIBShare = mIBShare;
    }


    public WebView getWVDetail() {
        return mWVDetail;
    }

    public void setWVDetail(WebView mWVDetail) {
        this.mWVDetail = mWVDetail;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if(mIBBack==null || mStitlebar==null || mWVDetail==null)
            return;
        mIBBack.setOnClickListener(onClickListener);
        mStitlebar.setOnClickListener(onClickListener);
        mWVDetail.setOnClickListener(onClickListener);
    }

    public void setWebChromeClient(WebChromeClient chromeClient){
        if(mWVDetail!=null){
            mWVDetail.setWebChromeClient(chromeClient);
        }
    }
    public void setWebViewClient(WebViewClient viewClient){
        if(mWVDetail!=null){
            mWVDetail.setWebViewClient(viewClient);
        }
    }
    /**
     * A null URL is ignored instead of being passed to WebView.loadUrl.
     */
    public void loadUrl(String url){
        if(mWVDetail!=null && url !=null){
            mWVDetail.loadUrl(url);
        }
    }
    public void setTitle(String title){
        if(mStitlebar!=null && title !=null){
            mStitlebar.setTitle(title);
        }
    }

    /**
     * Scrolls the ScrollView inside the pull wrapper smoothly to x 0, y 0.
     */
    public void scrollToTop(){
        if(mPullScrollView !=null){
            mPullScrollView.getRefreshableView().smoothScrollTo(0,0);
        }
    }
    public void setPullScrollViewMode(PullToRefreshBase.Mode mode){
        if(mPullScrollView!=null){
            mPullScrollView.setMode(mode);
        }
    }
}
