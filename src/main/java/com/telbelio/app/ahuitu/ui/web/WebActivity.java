/*
 * Shows a web page in a WebView with a title bar, a progress bar and two overlays: a waiting
 * layout and a no-network layout. Callers open it through start, which packs the URL and title
 * into the intent, and onCreate then binds the views, installs listeners and loads that URL. Both
 * clients share mHasError: onPageStarted clears it, onReceivedTitle or onReceivedError sets it,
 * and onPageFinished reads it to choose which overlay stays. Links that split on ':' into exactly
 * four parts and do not start with http open PicDetailActivity instead.
 */
package com.telbelio.app.ahuitu.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.ui.detail.PicDetailActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.hcontrol.Simpletitlebar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 通过显示WebView来打开常规的链接
 */
public class WebActivity extends HTBaseActivity {

    public static final String EXTRA_URL = "turl";
    public static final String EXTRA_TITLE = "ttitle";
    public static final String EXTRA_PIC_ID = "picid";

    private static final String TAG = "WebActivity";

    @BindView(R.id.web_bar)         Simpletitlebar mStitlebar;
    @BindView(R.id.progress_bar)    ProgressBar mProgressBar;
    @BindView(R.id.web_content)     WebView mWebView;
    @BindView(R.id.layout_no_net) LinearLayout mLayoutNoNet;
    @BindView(R.id.layout_loading_wait) LinearLayout mLayoutLoadingWait;
    @BindView(R.id.refresh_tv) TextView mRefreshTv;
    @BindView(R.id.pic_detail_view) LinearLayout mPicDetailView;
    @BindView(R.id.animProgress) ProgressBar mAnimProgress;

    private String mUrl;
    private String mTitle;

    /**
     * Written by both WebView clients during a load and read in onPageFinished; it is reset at the
     * start of every page load.
     */
    private boolean mHasError = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Binding must come first because both following calls use the bound fields; the WebView
        // client is installed before initData so the first loadUrl already goes through it.
        initViews();
        setListeners();
        initData();
    }

    public static void start(Activity activity, String title, String url){
        LogUtil.d("content_web", "title=" + title + "'url = " + url + "'activity=" + activity);
        // Does nothing when any argument is null or empty, so a missing title or URL opens no
        // screen.
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && activity != null) {
            Intent intent = new Intent(activity, WebActivity.class);
            // With SINGLE_TOP, a WebActivity already on top of the task receives the intent rather
            // than a new instance being created, so its onCreate does not run again.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_TITLE, title);
            activity.startActivity(intent);
        }
    }

    private void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mAnimProgress.setVisibility(View.INVISIBLE);
        showLoading(true);
    }

    private void initData() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // An empty URL loads nothing, which leaves the waiting layout on screen.
        if(!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        if(!TextUtils.isEmpty(mTitle)){
            mStitlebar.setTitle(mTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setListeners() {
        mRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the URL from the launching intent, not the page the user last navigated
                // to.
                mWebView.loadUrl(mUrl);
            }
        });

        findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // At 100 the bar is hidden; a lower value shows it again if hidden and sets
                    // the level, so each new load brings the bar back.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        if (View.GONE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing error in any case, such as 404 Error, counts as a failure;
                // the flag was cleared in onPageStarted, so onPageFinished then keeps the
                // no-network layout.
                if(!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")){
                    LogUtil.d("receive","error");
                    mHasError = true;
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            // 由":"分成四段的url打开图片详情：第三段为图片id，第四段为编码后的标题
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String[] data = url.split(":");
                if(data.length == 4 && !url.startsWith("http")){
                    String categoryName;
                    String picUrl = getString(R.string.urlhost) + getString(R.string.urlpicdetail) + data[2];
                    String picId = data[2];
                    try{
                        // The catch is required for the checked exception; on failure the category
                        // falls back to the titleinfo string.
                        categoryName = URLDecoder.decode(data[3],"UTF-8");
                    } catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                        categoryName = getString(R.string.titleinfo);
                    }
                    openPicDetail(picUrl, picId, categoryName);
                }else {
                    view.loadUrl(url);
                }
                // Returning true in both branches stops WebView from handling the link itself, so
                // ordinary links are loaded explicitly into the same view.
                return true;
    }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Disables the page and swaps the waiting layout for the no-network layout, whose
                // refresh text reloads the start URL.
                mHasError = true;
                mWebView.setEnabled(false);
                showLoading(false);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mWebView.setEnabled(false);
                showLoading(true);
                mHasError = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A failed load keeps the page disabled behind the no-network layout; a clean one
                // enables it and hides both overlays.
                if(mHasError){//如果有错误
                    mWebView.setEnabled(false);
                    showLoading(false);
                }else {
                    mWebView.setEnabled(true);
                    hideLoading();
                }
            }
        });
    }

    private void openPicDetail(String picUrl, String picId, String categoryName) {
        Intent intent = new Intent();
        intent.setClass(WebActivity.this, PicDetailActivity.class);
        intent.putExtra(EXTRA_URL,picUrl);
        intent.putExtra(EXTRA_TITLE,categoryName);
        intent.putExtra(EXTRA_PIC_ID,picId);
        startActivity(intent);
    }

    /**
     * True shows only the waiting layout and false only the no-network layout, so exactly one of
     * the two is visible afterwards.
     */
    public void showLoading(boolean hasNet) {
        mLayoutNoNet.setVisibility(hasNet ? View.GONE : View.VISIBLE);
        mLayoutLoadingWait.setVisibility(hasNet ? View.VISIBLE : View.GONE);
    }

    public void hideLoading() {
        mLayoutNoNet.setVisibility(View.GONE);
        mLayoutLoadingWait.setVisibility(View.GONE);
    }
}
