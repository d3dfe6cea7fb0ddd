/*
 * Shows a search screen whose web view first loads the search index page, then keyword results and
 * any links tapped inside them. Submitting the keyword box builds a URL from the urlhost and
 * urlsearch strings plus the encoded keyword, then loads it. The WebViewClient catches every
 * tapped link: four-part non-http links open PicDetailActivity, and all other links load in place
 * after their searchkey= value is copied back into the box. Pull-down reloads whatever URL the web
 * view currently shows. The page callbacks share mIsError, which is cleared when a page starts,
 * set on a load error and read when a page finishes to decide whether to hide the empty layout a
 * second later.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.ui.view.SearchContentView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 搜索Activity
 */
public class SosoActivity extends HtAsynBasicActivity {
    private SearchContentView mSearchContentView;

    private static final String TAG = "SosoActivity";

    private Context mContext;

    /**
     * Holds the last search URL built from the keyword box and is rewritten on each submit; being
     * static, it is shared by every instance of this screen.
     */
    private static String mStrUrl;

    /**
     * Marker between the search address and the keyword; it is appended when a search URL is built
     * and is used to split tapped URLs to get the keyword back.
     */
    private static final String SEARCH_KEY = "searchkey=";

    /**
     * Starts true and is cleared by onPageStarted, so onPageFinished hides the empty layout only
     * for a page that started and saw no error afterwards.
     */
    private boolean mIsError = true;

    /**
     * Main-thread handler that hides the empty layout one second after a page finishes.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soso);
        mSearchContentView = (SearchContentView) findViewById(R.id.search_content_view);
        mContext = this;
        init();
    }

    /**
     * init method
     */
    public void init() {
        // If the layout has no search content view, nothing is set up: no listeners, no first page
        // load and no WebViewClient.
        if (mSearchContentView != null) {
            // 载入PullToRefreshWebView功能的方法
            setPullToRefreshWebViewFunction();
            // 搜索类型文本框事件处理
            setSearchKeyWordsFunction();
            // WebView加载数据的功能
            setWebViewFunction();

            // 初始化EmptyLayout
            mSearchContentView.getEmptyLayout().setErrorType(0);
            // 后退按钮按下处理方法
            mSearchContentView.getBtnBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // 删除搜索条件事件处理
            mSearchContentView.getBtnClear().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSearchContentView.getSearchKeyWord().setText("");
                }
            });
            // 重新设置HideView状态设置
            mSearchContentView.getEmptyLayout().setErrorType(0);
        }
    }

    /**
     * 搜索类型文本框事件处理
     */
    private void setSearchKeyWordsFunction() {
        mSearchContentView.getSearchKeyWord().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A submit is the send action, the search action or an Enter key event; any other
                // action returns false, so the text view keeps its default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    //收起键盘
                    InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Whitespace is trimmed first, so a keyword of only spaces takes the empty
                    // branch below.
                    String strkey = v.getText().toString().trim();
                    // An empty keyword only shows a toast and returns, so no search is built or
                    // loaded.
                    if (strkey.length() == 0) {
                        HTToast.makeText(v.getContext(), getString(R.string.str_key_words_null), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The keyword is URL-encoded and appended after the searchkey= marker, the same
                    // marker shouldOverrideUrlLoading splits on to refill the text box.
                    mStrUrl = getString(R.string.urlhost) + getString(R.string.urlsearch) + SEARCH_KEY + Uri.encode(strkey);
                    mSearchContentView.getSearchWebView().loadUrl(mStrUrl);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 载入PullToRefreshWebView功能的方法
     */
    private void setPullToRefreshWebViewFunction() {
        mSearchContentView.getPullToRefreshWebView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pull-up does nothing; only pull-down reloads, and onPageFinished ends the
                // refresh indicator for this reload as for any other page load.
                if (mSearchContentView.getSearchWebView() != null) {
                    loadUrl();
                    BaiduStatisticsTools.getBaiduTools().onEvent("soso_activity", "reflash_data");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
            }
        });
    }

    /**
     * WebView加载数据的功能
     */
    private void setWebViewFunction() {
        mSearchContentView.getSearchWebView().loadUrl(getString(R.string.urlhost) + getString(R.string.urlsoindex));
        mSearchContentView.getSearchWebView().setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links are sorted by splitting on colons: exactly four parts and no http
                        // prefix mark a picture link. For example a link shaped a:b:123:My%20Pic
                        // gives picid 123 and the title "My Pic". An http link goes to the else
                        // branch even if it has four parts.
                        String[] strarray = url.split(":");
                        if (strarray.length == 4 && !url.startsWith("http")) {
                            // 图片链接: 第三段为图片id, 第四段为标题
                            String strurl = getString(R.string.urlhost) + getString(R.string.urlpicdetail) + strarray[2];
                            Log.i("index", url + "|" + strurl);
                            Intent mainIntent = new Intent(mContext, PicDetailActivity.class);
                            mainIntent.putExtra("turl", strurl);
                            mainIntent.putExtra("picid", strarray[2]);
                            // 对标题进行URL解码
                            try {
                                // The title part is URL-decoded as UTF-8, so %20 or + becomes a
                                // space.
                                mainIntent.putExtra("ttitle", URLDecoder
                                        .decode(strarray[3], "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            mContext.startActivity(mainIntent);
                        } else {
                            //收起键盘
                            InputMethodManager manager = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            // Gets the keyword back from the tapped URL: "...searchkey=cat%20dog"
                            // splits into two parts and puts "cat dog" in the box. A URL without
                            // the marker, with it twice, or ending right after it splits into
                            // other than two parts and leaves the box unchanged.
                            String[] strurlarray = url.split(SEARCH_KEY);
                            if (strurlarray.length == 2) {
                                // 设置EditText的值
                                try {
                                    mSearchContentView.getSearchKeyWord().setText(URLDecoder
                                            .decode(strurlarray[1], "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            mSearchContentView.getSearchWebView().loadUrl(url);
                        }
                        // Returning true for every URL stops the web view from navigating on its
                        // own, so other links load only through the explicit loadUrl above.
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        mIsError = false;
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,
                                                String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        String data = "";
                        // Loads a JavaScript URL that sets the body's innerHTML to the empty data
                        // string, clearing the failed page before the empty layout switches to
                        // type 1.
                        view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
                        if (mSearchContentView != null) {
                            mIsError = true;
                            mSearchContentView.getEmptyLayout().setErrorType(1);
                            // Tapping the empty layout sets it to type 2 and reloads the current
                            // URL; the next onPageStarted clears mIsError, so the layout can be
                            // hidden again when that page finishes.
                            mSearchContentView.getEmptyLayout().setOnLayoutClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mSearchContentView.getEmptyLayout().setErrorType(2);
                                    loadUrl();
                                }
                            });
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // 刷新完成
                        mSearchContentView.getPullToRefreshWebView().onRefreshComplete();
                        // 设置时间
                        mSearchContentView.getPullToRefreshWebView().setLastUpdatedLabel(TimeZoneUtil.getDateTime());
                        // After an error, mIsError stays true until a new page starts, so the
                        // layout stays on type 1 instead of being reset to 0.
                        if (!mIsError) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 设置不可见
                                    mSearchContentView.getEmptyLayout().setErrorType(0);
                                }
                            }, 1000); // 设置1秒
                        }
                    }
                });
    }

    /**
     * 载入WebView方法
     */
    protected void loadUrl() {
        // Reloads the URL the search web view reports, through the pull-to-refresh view's
        // refreshable view, so both pull-down and the error retry repeat the last page rather than
        // the index.
        if (mSearchContentView != null) {
            String mCurrentUrl = mSearchContentView.getSearchWebView().getUrl();
            mSearchContentView.getPullToRefreshWebView().getRefreshableView().loadUrl(mCurrentUrl);
        }
    }

    @Override
    protected void onResume() {
        // Page analytics start and end are paired in onResume and onPause under the name
        // soso_activity.
        BaiduStatisticsTools.getBaiduTools().onPageStart("soso_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("soso_activity");
        super.onPause();
    }
}
