/*
 * Shows a news page in the WebView inside a pull-to-refresh NewsView, loading the host plus news
 * path from string resources when the view is created and on each pull-down. Link taps never
 * navigate inside the WebView: a URL with exactly two colons opens WebDetailActivity for the item
 * after the second colon, and every other URL is dropped. The flag mIsError links the
 * WebViewClient callbacks. A failed load switches the empty layout to error type 1 and arms a
 * tap-to-retry. A clean finish sets it back to type 0 one second later.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.WebDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.ui.view.NewsView;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

/**资讯
 */
public class NewsFragment extends Fragment {
    private NewsView mNewsView;
    /**
     * Cleared in onPageStarted and set in onReceivedError. onPageFinished reads it to decide
     * whether to reset the empty layout, so an error reported after the page started keeps the
     * error view showing.
     */
    private boolean mIsError=true;
    /**
     * Used only to delay the empty-layout reset after a page finishes.
     */
    private Handler mHd=new Handler();
    public NewsFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  mBaseView = inflater.inflate(R.layout.fragment_news, container, false);
        mNewsView = (NewsView)mBaseView.findViewById(R.id.news_view);
        mNewsView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // loadUrl returns before the page loads, so refreshCompete runs right away rather
                // than when the page finishes. onPageFinished also calls pullToReflash.
                mNewsView.getNewsWebView().loadUrl(getString(R.string.urlhost)+getString(R.string.urlhuituinfo));
                mNewsView.refreshCompete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

            }
        });
        // Type 0 is the same value onPageFinished restores after a load without errors.
        mNewsView.getEmptyLayout().setErrorType(0);
        mNewsView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // For example, "a:b:c" splits into three parts, and "c" is both appended to the
                // detail URL and passed as "commenturl". With two or four parts nothing opens, but
                // true is still returned.
                String[] strarray =url.split(":");
                if (strarray.length==3){
                    String strurl = getString(R.string.urlhost)+getString(R.string.urlinfodetail)+strarray[2];
                    // The callback can arrive after the fragment is detached, when getActivity()
                    // is null. Only a MainActivity host opens the detail screen.
                    if (getActivity()!=null && getActivity() instanceof MainActivity){
                        Intent mainIntent = new Intent(getActivity(), WebDetailActivity.class);
                        mainIntent.putExtra("commenturl",strarray[2]);
                        mainIntent.putExtra("turl",strurl);
                        mainIntent.putExtra("ttitle",getString(R.string.str_news_title));
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getActivity().startActivity(mainIntent);
                    }
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset on every start, so a retry after an error can clear the error view once it
                // finishes.
                mIsError=false;
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if(mNewsView!=null){
                    mNewsView.getEmptyLayout().setErrorType(1);
                    mIsError=true;
                    // The listener is set again on each error. A tap shows type 2 and then reloads
                    // the same URL.
                    mNewsView.getEmptyLayout().setOnLayoutClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            mNewsView.getEmptyLayout().setErrorType(2);
                            LoadUrl();
                        }
                    });
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                mNewsView.pullToReflash();
                if (!mIsError) {
                    // The 1000 ms delay keeps the empty layout in its current state for a second
                    // before it returns to type 0.
                    mHd.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNewsView.getEmptyLayout().setErrorType(0);
                        }
                    }, 1000);
                }
            }
        });
        // The first load happens here, after the refresh listener and WebViewClient are attached,
        // so its callbacks are handled.
        LoadUrl();
        return mBaseView;
    }
    /**
     * 加载url
     */
    private void LoadUrl() {
        mNewsView.getNewsWebView().loadUrl(getString(R.string.urlhost)+getString(R.string.urlhuituinfo));
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page name is the same string passed to onPageEnd in onPause, so the two calls pair
        // up.
        BaiduStatisticsTools.getBaiduTools().onPageStart("news_fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduStatisticsTools.getBaiduTools().onPageEnd("news_fragment");
    }
}
