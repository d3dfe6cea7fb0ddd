/*
 * Keyword search screen. Hot keywords loaded through SearchModel and history read from preferences
 * are shown as tag groups. Choosing a tag, typing a keyword, or opening with the detatil_search_kw
 * extra hides those panels and loads a search URL into the content view's WebView. currentUrl
 * holds the last requested URL so refresh_tv can reload it. loadError is cleared on each page
 * start and set by onReceivedError or by a title containing "error"; onPageFinished reads it to
 * show either the no-net layout or nothing. onCreate must find contentView before initHotKeywords,
 * which wires the input box and the WebView.
 */
package com.telbelio.app.ahuitu.ui.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.SearchTagGroup;
import com.telbelio.app.ahuitu.widget.TagGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 关键词搜索引入填词功能
 */
public class SearchActivity extends BaseUIActivity {
    /**
     * 搜索热词
     */
    @BindView(R.id.keys_tag_group_hot)
    SearchTagGroup mKeysTagGroupHot;
    @BindView(R.id.search_content_view)
    SearchContentView searchContentView;
    private Context context;

    private static final String TAG = "SearchActivity";

    private SearchModel keywordLoader;
    /**
     * Parsed from the comma-joined preference string in initHistory and emptied by the
     * clear-history dialog.
     */
    private List<String> historyKeywords;

    private MyDialog dialog;

    /**
     * Static, so the last typed search URL is shared by every instance of this activity.
     */
    private static String searchUrl;
    /**
     * URL that reloadPage loads. It is set to the index page by initWebView and to a search URL by
     * tag clicks, the detail keyword and typed searches.
     */
    private String currentUrl;
    private SearchContentView contentView;
    /**
     * Built once, when the class initialises, from application resources. Tag clicks append the
     * tag text as is, without encoding.
     */
    private static final String SEARCH_URL_PREFIX = GlobalParam.getAppContext().getString(R.string.urlhost) + GlobalParam.getAppContext().getString(R.string.newurlsearch) + "searchkey=";
    /**
     * Also used in shouldOverrideUrlLoading to split a loaded URL and recover the keyword into the
     * search box.
     */
    private static final String SEARCH_KEY_PARAM = "searchkey=";
    private boolean loadError = false;
    @BindView(R.id.layout_no_net)
    LinearLayout mWebErrorlLayout;
    @BindView(R.id.layout_loading_wait)
    LinearLayout mLoadingLayout;
    @BindView(R.id.animProgress)
    ProgressBar animProgress;
    @BindView(R.id.refresh_tv)
    TextView mRefreshTv;
    @BindView(R.id.history_ll_container)
    LinearLayout mHistoryLlContainer;
    @BindView(R.id.hot_ll_container)
    LinearLayout mHotLlContainer;
    @BindView(R.id.keys_tag_group_history)
    SearchTagGroup mKeysTagGroupHistory;
    private List<String> hotKeywords;
    @BindView(R.id.ibsearch)
    ImageView ibsearch;
    @BindView(R.id.fl_web)
    FrameLayout flWeb;
    @BindView(R.id.history_log_del)
    ImageView mHistoryLogDel;
    /**
     * getStringExtra returns null when the extra is absent, so this may be null. TextUtils.isEmpty
     * in initHotKeywords treats null as empty.
     */
    private String detailKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // The intent keyword is saved to history before the tag panels are built.
        detailKeyword = getIntent().getStringExtra("detatil_search_kw");
        if (!TextUtil.isEmpty(detailKeyword)) {
            SearchModel.saveKeyword(detailKeyword, this);
        }
        // Same view as the searchContentView binding, looked up by the same id. The code below
        // goes through this field.
        contentView = (SearchContentView) findViewById(R.id.search_content_view);
        context = this;
        keywordLoader = new SearchModel();

        // initHotKeywords runs first: it wires the input box and WebView and, when a detail
        // keyword is present, shows results at once. initHistory then fills the history group.
        initHotKeywords();
        initHistory();
    }

    /**
     * 根据配置文件，初始化本地历史搜索记录
     */
    private void initHistory() {
        // Example: "a,b" gives ["a","b"] and "a,,b" gives ["a","","b"]. A missing key yields "",
        // which splits to [""]; that case is cleared and the history container is hidden.
        String keywords = (String) PreferenceUtil.get(
                "sp_file_keywords_hostory", this,
                "tag_history_keywords", "");
        String[] strs = keywords.split(",");
        historyKeywords = new ArrayList<>(Arrays.asList(strs));

        if (historyKeywords.size() == 1 && historyKeywords.get(0).equals("")) {
            historyKeywords.clear();
            mHistoryLlContainer.setVisibility(View.GONE);
        }

        mKeysTagGroupHistory.setTags(historyKeywords);
        // Loads prefix plus tag and fills the box with the cursor at the end. Unlike a hot-tag
        // click, it does not save the keyword again.
        mKeysTagGroupHistory.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {

                showResults();
                currentUrl = SEARCH_URL_PREFIX + tag;
                reloadPage();
                contentView.getSearchKeyWord().setText(tag);
                contentView.getSearchKeyWord().setSelection(tag.length());
            }
        });

        mHistoryLogDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });
    }

    public void initHotKeywords() {

        // The subscription is registered through onSubscribe, so the activity's disposables track
        // it. A failure is only logged and leaves the hot group's visibility unchanged.
        SearchModel.loadHotKeywords("2").subscribe(new ResponseObserver() {
            @Override
            public void onNext(Object o) {
                onResult((List<String>) o);
            }

            @Override
            public void onSubscribe(Disposable c) {
                super.onSubscribe(c);
                SearchActivity.this.addDisposable(c);
            }

            public void onResult(List<String> list) {
                Logger.log("qwewqe", list + "");
                hotKeywords = list;
                mKeysTagGroupHot.setVisibility(View.VISIBLE);
                showHotTags(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.log("qwewqe", msg);
            }
        });

        // The back, clear, input and WebView wiring happens only when the content view was found.
        if (contentView != null) {
            initSearchInput();
            initWebView();
            contentView.getBtnBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            contentView.getBtnClear().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Emptying the text makes the TextWatcher hide the clear button; the keyboard
                    // is then forced open on the focused box.
                    contentView.getSearchKeyWord().setText("");
                    contentView.getSearchKeyWord().requestFocus();
                    //open keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(contentView.getSearchKeyWord(), InputMethodManager.SHOW_FORCED);

                }
            });

        }
        // Issued after initWebView has started the index page, so this loadUrl moves the WebView
        // straight on to the search page.
        if (!TextUtils.isEmpty(detailKeyword)) {

            showResults();
            currentUrl = SEARCH_URL_PREFIX + detailKeyword;
            reloadPage();
            contentView.getSearchKeyWord().setText(detailKeyword);
            contentView.getSearchKeyWord().requestFocus();
        }
        // Like a history-tag click, but it also saves the chosen keyword to history.
        mKeysTagGroupHot.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                showResults();
                currentUrl = SEARCH_URL_PREFIX + tag;
                SearchModel.saveKeyword(tag, SearchActivity.this);
                reloadPage();
                contentView.getSearchKeyWord().setText(tag);
                contentView.getSearchKeyWord().setSelection(tag.length());
            }
        });
    }

    private void showHotTags(List<String> list) {
        mKeysTagGroupHot.setTags(list);
    }

    /**
     * Switches from the tag panels to the web frame, and drops the keyboard and the box's focus so
     * the results are not covered.
     */
    private void showResults() {
        mHotLlContainer.setVisibility(View.GONE);
        mHistoryLlContainer.setVisibility(View.GONE);
        flWeb.setVisibility(View.VISIBLE);
        hideKeyboard();
        contentView.getSearchKeyWord().clearFocus();
    }

    @OnClick(R.id.refresh_tv)
    public void refreshLoading() {
        reloadPage();
    }


    private void initSearchInput() {
        Logger.log("search", "keywords");
        contentView.getSearchKeyWord().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while the box holds text.
                if (charSequence.length() > 0) {
                    contentView.getBtnClear().setVisibility(View.VISIBLE);
                } else {
                    contentView.getBtnClear().setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        contentView.getSearchKeyWord().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the send or search IME action and the Enter key. Returning true consumes
                // the event; any other action falls through with false.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Runs before the empty check, so even an empty submit hides the panels before
                    // the toast appears.
                    showResults();//显示网页视图，隐藏前面布局
                    String content = v.getText().toString();
                    // Example: "  " trims to "", which shows the empty-keyword toast and loads
                    // nothing.
                    content=content.trim();
                    if (content.length() == 0) {
                        ToastUtil.show(v.getContext(), getString(R.string.str_key_words_null));
                        return true;
                    }
                    SearchModel.saveKeyword(content, SearchActivity.this);
                    // Builds the URL from string resources rather than SEARCH_URL_PREFIX and
                    // records it in currentUrl, so refresh_tv reloads this search. The keyword is URL-encoded.
                    SearchActivity.searchUrl = getString(R.string.urlhost) + getString(R.string.newurlsearch) + SEARCH_KEY_PARAM + Uri.encode(content);
                    currentUrl = searchUrl;
                    Logger.d("soso_url", "" + searchUrl);
                    contentView.getSearchWebView().loadUrl(searchUrl);
                    return true;
                }
                return false;
            }
        });

    }


    private void initWebView() {
        // Starts on the index page built from urlhost and urlsoindex, so currentUrl is never empty
        // once this has run.
        currentUrl = getString(R.string.urlhost) + getString(R.string.urlsoindex);

        contentView.getSearchWebView().loadUrl(currentUrl);
        contentView.getSearchWebView().setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log("shouldUrl", url);

                // A non-http URL that splits into exactly four parts on ':' goes to UserNavigator
                // with its third part; for "a:b:c:d" that is "c". Every other URL loads in this
                // WebView.
                String[] filter = url.split(":");
                if (filter.length == 4 && !url.startsWith("http")) {
                    UserNavigator.navigate(SearchActivity.this, filter[2], false);
                } else {
                    hideKeyboard();
                    // Example: ".../search?searchkey=abc%20d" splits into two parts, and "abc d"
                    // is written into the box. A URL with zero or several occurrences leaves the
                    // box as it was.
                    String[] urlParts = url.split(SEARCH_KEY_PARAM);
                    if (urlParts.length == 2) {
                        try {
                            String decodeURL = URLDecoder.decode(urlParts[1], "UTF-8");
                            contentView.getSearchKeyWord().setText(decodeURL);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    Logger.log("url", url);
                    contentView.getSearchWebView().loadUrl(url);
                }
                // Every URL is handled here, either by UserNavigator or by an explicit loadUrl, so
                // the WebView never loads it on its own.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                loadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                // The flag reflects the page just finished: when it is set, showLoading(false)
                // brings up the no-net layout; otherwise both overlays are hidden.
                if (loadError) {
                    showLoading(false);
                } else {
                    hideLoadingViews();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset on every page start, so an error from an earlier page does not carry over.
                loadError = false;
                showLoading(true);
            }
        });
        contentView.getSearchWebView().setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Example: a title "Page Error" lowercases to "page error", which contains
                // "error", so the page counts as failed.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    Logger.d("receive", "error");
                    loadError = true;
                }
            }
        });

    }

    /**
     * true shows the loading layout and hides the error layout. false does the opposite, which
     * makes it the error state.
     */
    public void showLoading(boolean isLoading) {
        mWebErrorlLayout.setVisibility(isLoading ? (View.GONE) : View.VISIBLE);
        mLoadingLayout.setVisibility(!isLoading ? (View.GONE) : View.VISIBLE);
    }

    public void hideLoadingViews() {
        mWebErrorlLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    protected void reloadPage() {
        // Called from tag listeners and the retry view. It does nothing without a content view or
        // while currentUrl is empty.
        if(contentView==null){
            return;
        }
        if (!TextUtils.isEmpty(currentUrl)) {
            contentView.getSearchWebView().loadUrl(currentUrl);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentView.getSearchKeyWord().getWindowToken(), 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // WebView 的 Timers 作用于整个应用，回到页面时恢复
        contentView.getSearchWebView().resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void showClearHistoryDialog() {
        // On confirm, the list and the stored preference key are cleared and the history container
        // is hidden; the tag group itself is not refilled.
        dialog = new MyDialog.DialogBuilder(this)
                .setTitle(null)
                .setMessage("确认删除全部历史记录？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        historyKeywords.clear();
                        PreferenceUtil.remove("sp_file_keywords_hostory", SearchActivity.this, "tag_history_keywords");
                        mHistoryLlContainer.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }
}
