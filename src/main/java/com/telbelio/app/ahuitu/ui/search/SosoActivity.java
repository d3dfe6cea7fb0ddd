/*
 * Search screen that shows a grid of hot words and a WebView, which first loads the search index
 * page and then result pages for a typed or tapped keyword. onCreate binds the views and calls
 * loadHotWords, which subscribes for hot words and also wires the keyword field, the back and
 * clear buttons and the WebView client. Tapping a hot word or pressing search on the keyboard
 * hides the word grid, builds a searchkey URL into currentUrl and loads it, and the refresh text
 * reloads currentUrl. The WebView callbacks and the loadError flag decide whether the loading
 * layout or the error layout is shown.
 */
package com.telbelio.app.ahuitu.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.FlagAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.net.expand.ApiObserver;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.ui.detail.PicDetailActivity;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.helper.StatHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class SosoActivity extends HTBaseActivity {
    private static final String TAG = "SosoActivity";
    @BindView(R.id.layout_loading_wait)
    LinearLayout mLoadingLayout;
    @BindView(R.id.layout_no_net)
    LinearLayout mWebErrorlLayout;
    @BindView(R.id.refresh_tv)
    TextView mRefreshTv;

    /**
     * Query marker that is appended when search URLs are built and is also used to split loaded
     * URLs back into their keyword.
     */
    private static final String SEARCH_KEY_PARAM = "searchkey=";
    private static final String SEARCH_URL_PREFIX = "http://apk.picsite.example:9071/searchlist.html?searchkey=";
    @BindView(R.id.ibsearch)
    ImageView ibsearch;
    /**
     * Same view as searchContentView, looked up again after binding; the methods here use this
     * field.
     */
    private SearchContentView searchView;
    private Context context;
    @BindView(R.id.hot_rv)
    RecyclerView hotRv;

    @BindView(R.id.animProgress)
    ProgressBar animProgress;

    @BindView(R.id.search_content_view)
    SearchContentView searchContentView;
    private FlagAdapter hotWordAdapter;
    private List<String> hotWords;
    private SearchModel searchModel;

    @BindView(R.id.fl_web)
    FrameLayout flWeb;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Last keyword search URL; it is static, so all instances of this activity share it.
     */
    private static String searchUrl;
    /**
     * URL that reloadSearchPage loads again; set to the index page at setup and replaced on each
     * hot-word or keyboard search.
     */
    private String currentUrl;
    /**
     * Reset by onPageStarted, set by a load error or an error title, and read by onPageFinished to
     * choose the error layout.
     */
    private boolean loadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        searchView = (SearchContentView) findViewById(R.id.search_content_view);
        context = this;
        searchModel = new SearchModel();
        loadHotWords();
    }

    /**
     * Besides the hot-word request, this sets up the input, the WebView and the buttons; that
     * setup runs right after subscribing, without waiting for the response.
     */
    public void loadHotWords() {
        searchModel.fetchHotWords()
                .subscribe(new ApiObserver() {
                    @Override
                    public void onData(Object data) {
                        // The response data is cast to String, a comma-separated word list.
                        handleHotWords((String) data);
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }

                    public void handleHotWords(String result) {
                        // Splitting gives one grid item per word: "a,b,c" shows three buttons in
                        // one row, and an empty string gives a single empty item.
                        String[] tempWords = result.split(",");
                        hotWords = Arrays.asList(tempWords);
                        hotWordAdapter = new FlagAdapter(hotWords);
                        int dividerDistance = (int) context.getResources().getDimension(R.dimen.dimen_42_dip);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.diliver_white);
                        hotRv.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, 1, drawable, 0, dividerDistance));
                        // Three columns, so the row count is the word count divided by three,
                        // rounded up.
                        hotRv.setLayoutManager(new GridLayoutManager(context, 3));
                        hotWordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    // Only taps on an item's flag_button child start a search.
                                    case R.id.flag_button:
                                        showWebView();
                                        // Built from the host and search-path resources plus the
                                        // word as it stands; position indexes hotWords, the same
                                        // list the adapter shows.
                                        currentUrl = getString(R.string.urlhost) + getString(R.string.urlsearch) + SEARCH_KEY_PARAM + hotWords.get(position);
                                        LogUtil.debug("url111",currentUrl);
                                        reloadSearchPage();
                                        // Putting the word in the field also makes the clear
                                        // button visible through the text watcher.
                                        searchView.getSearchKeyWord().setText(hotWords.get(position));
                                        break;
                                }
                            }
                        });
                        hotRv.setAdapter(hotWordAdapter);
                    }
                });
        // searchView is null only when the layout lacks the content view, and then no input,
        // WebView or buttons are wired.
        if (searchView != null) {
            bindSearchInput();
            setupWebView();
            searchView.getBtnBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatHelper.getInstance(SosoActivity.this).recordEvent("soso_activity", "back_click");
                    SosoActivity.this.finish();
                }
            });

            searchView.getBtnClear().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatHelper.getInstance(SosoActivity.this).recordEvent("soso_activity", "event_search");
                    // Clears the field, refocuses it and forces the keyboard open so a new keyword
                    // can be typed at once; the empty text hides the clear button through the
                    // watcher.
                    searchView.getSearchKeyWord().setText("");
                    searchView.getSearchKeyWord().requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(searchView.getSearchKeyWord(), InputMethodManager.SHOW_FORCED);
                }
            });
        }
    }

    /**
     * Switches from the hot-word container to the WebView frame and drops the keyboard and the
     * focus, so the results fill the screen.
     */
    private void showWebView() {
        llContainer.setVisibility(View.GONE);
        flWeb.setVisibility(View.VISIBLE);
        hideKeyboard();
        searchView.getSearchKeyWord().clearFocus();
    }

    /**
     * Bound to the refresh text in the error layout; it reloads whatever currentUrl holds.
     */
    @OnClick(R.id.refresh_tv)
    public void refreshLoading() {
        reloadSearchPage();
    }

    /**
     * 搜索词初始话
     */
    private void bindSearchInput() {

        LogUtil.debug("search", "keywords");

        //文本变换监听
        searchView.getSearchKeyWord().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible exactly while the field has text.
                if (s.length() > 0) {
                    searchView.getBtnClear().setVisibility(View.VISIBLE);
                } else {
                    searchView.getBtnClear().setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //输入法搜索事件监听
        searchView.getSearchKeyWord().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // By precedence this reads SEND, or a non-null event with the Enter key, or
                // SEARCH; the null check matters because IME actions arrive without a key event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This runs before the empty check, so an empty search still switches to the
                    // WebView; after the toast, returning true consumes the action.
                    showWebView();
                    //查询WebView页面
                    String keywords = v.getText().toString().trim();
                    if (keywords.length() == 0) {
                        ToastUtil.show(v.getContext(), getString(R.string.str_key_words_null));
                        return true;
                    }
                    // The keyword is trimmed and percent-encoded, so "red car" becomes "red%20car"
                    // after the searchkey= marker.
                    searchUrl = getString(R.string.urlhost) + getString(R.string.urlsearch) + SEARCH_KEY_PARAM + Uri.encode(keywords);
                    currentUrl = searchUrl;
                    LogUtil.warn("soso_url", "" + searchUrl);
                    searchView.getSearchWebView().loadUrl(searchUrl);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 初始化搜索页面
     */
    private void setupWebView() {
        // The start page is the search index from resources; storing it in currentUrl lets refresh
        // reload it.
        currentUrl = getString(R.string.urlhost) + getString(R.string.urlsoindex);
        searchView.getSearchWebView().loadUrl(currentUrl);
        searchView.getSearchWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil.debug("shouldUrl", url);
                // Custom links are recognised by shape: a URL without an http prefix that splits
                // on colons into exactly four parts opens the picture detail screen. For example,
                // "pic:x:123:Sun%20set" gives picid 123, a detail URL of host plus picdetail path
                // plus 123, and the title "Sun set".
                String[] params = url.split(":");

                if (params.length == 4 && !url.startsWith("http")) {
                    String turl = getString(R.string.urlhost) + getString(R.string.urlpicdetail) + params[2];

                    LogUtil.info("index", url + "|" + turl);

                    Intent intent = new Intent(context, PicDetailActivity.class);

                    intent.putExtra("turl", turl);
                    intent.putExtra("picid", params[2]);
                    // If the title fails to decode, ttitle is left unset and the detail screen
                    // still starts.
                    try {
                        intent.putExtra("ttitle", URLDecoder.decode(params[3], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                } else {
                    hideKeyboard();
                    //对搜索的关键字进行搜索
                    params = url.split(SEARCH_KEY_PARAM);

                    if (params.length == 2) {
                        try {
                            searchView.getSearchKeyWord().setText(URLDecoder.decode(params[1], "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtil.debug("url", url);
                    searchView.getSearchWebView().loadUrl(url);
                }
                // Returning true tells the WebView that the app has handled the navigation, so the
                // WebView does not load the URL by itself.
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If loadError was set during this load, the error layout with its refresh text is
                // shown; otherwise both overlays are hidden.
                if (loadError) {
                    showLoading(false);
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag here keeps an earlier failure from marking the new page as
                // failed.
                loadError = false;
                showLoading(true);
            }
        });
        searchView.getSearchWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(!TextUtils.isEmpty(title)) {
                    // Case-insensitive check, so a title such as "404 Error" also counts as a
                    // failed load even when the WebView reported no error.
                    if (title.toLowerCase().contains("error")) {
                        LogUtil.warn("receive", "error");
                        loadError = true;
                    }
                }
            }
        });
    }

    /**
     * 显示加载页面
     */
    public void showLoading(boolean isLoading) {
        // With false this shows the error layout instead of the loading one; this method never
        // makes both visible.
        mWebErrorlLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        mLoadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏加载页面
     */
    public void hideLoading() {
        mWebErrorlLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 刷新搜索页面
     */
    protected void reloadSearchPage() {
        // Does nothing before setupWebView has set currentUrl, or when the content view is absent.
        if (searchView != null && !TextUtils.isEmpty(currentUrl)) {
            searchView.getSearchWebView().loadUrl(currentUrl);
        }
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchView.getSearchKeyWord().getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        StatHelper.getInstance(this).onPageStart("soso_activity");
        super.onResume();
        // resumeTimers applies to all WebViews in the process and restarts their JavaScript
        // timers.
        searchView.getSearchWebView().resumeTimers();
    }

    @Override
    protected void onPause() {
        StatHelper.getInstance(this).onPageEnd("soso_activity");
        super.onPause();
    }


}
