/*
 * Custom layout for a search screen that shows its results in a WebView wrapped by a
 * pull-to-refresh container. Inflation caches the keyword input, the back and clear buttons, and
 * an EmptyLayout for the error state. It then pulls the inner WebView out of the refresh wrapper
 * and enables JavaScript on it. The owning screen drives loading, refresh and the empty layout
 * through the getters; this class keeps no other state.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.empty.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class SearchContentView extends RelativeLayout {

    private ImageButton mBtnBack;
    private ImageButton mBtnClear;
    private PullToRefreshWebView mPullToRefreshWebView;
    private EditText mSearchKeyWord;
    private WebView mSearchWebView;
    private EmptyLayout mEmptyLayout;

    public SearchContentView(Context context) {
        super(context);
    }

    public SearchContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mSearchKeyWord = (EditText) findViewById(R.id.searchInp);
        mPullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.search_webview);
        mBtnBack = (ImageButton) findViewById(R.id.ibsearchback);
        mBtnClear = (ImageButton) findViewById(R.id.ibsearchclear);
        //空数据layout
        mEmptyLayout = (EmptyLayout) findViewById(R.id.search_error_layout);
        // An EmptyLayout with id search_error_layout is required, since it is used without a null
        // check. Its type is set to 0 at inflation, before anything is loaded.
        mEmptyLayout.setErrorType(0);
        if (mPullToRefreshWebView != null) {
            // The WebView belongs to the pull-to-refresh wrapper. If the wrapper is missing,
            // mSearchWebView stays null and getSearchWebView returns null.
            mSearchWebView = mPullToRefreshWebView.getRefreshableView();
            WebSettings webSettings = mSearchWebView.getSettings();
            // JavaScript is enabled, and scripts may also open windows without a user gesture.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
    }

    public ImageButton getBtnBack() {
        return mBtnBack;
    }

    public void setBtnBack(ImageButton mBtnBack) {
        this.mBtnBack = mBtnBack;
    }

    public ImageButton getBtnClear() {
        return mBtnClear;
    }

    public void setBtnClear(ImageButton mBtnClear) {
        this.mBtnClear = mBtnClear;
    }

    public PullToRefreshWebView getPullToRefreshWebView() {
        return mPullToRefreshWebView;
    }

    public void setPullToRefreshWebView(PullToRefreshWebView mPullToRefreshWebView) {
        this.mPullToRefreshWebView = mPullToRefreshWebView;
    }

    public EditText getSearchKeyWord() {
        return mSearchKeyWord;
    }

    public void setSearchKeyWord(EditText mSearchKeyWord) {
        this.mSearchKeyWord = mSearchKeyWord;
    }

    public WebView getSearchWebView() {
        return mSearchWebView;
    }

    /**
     * A WebView set here does not get the JavaScript settings applied during inflation.
     */
    public void setSearchWebView(WebView mSearchWebView) {
        this.mSearchWebView = mSearchWebView;
    }

    public EmptyLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    public void setEmptyLayout(EmptyLayout mEmptyLayout) {
        this.mEmptyLayout = mEmptyLayout;
    }
}
